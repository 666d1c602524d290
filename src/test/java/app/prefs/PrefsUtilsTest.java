package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valueWrittenIsReadBackUnderItsKey() {
        // The screens write with and without the file name; both reach the one file they read.
        PrefsUtils.saveString(context, "GlobalPreferences", "PlanName", "maximum");
        PrefsUtils.saveString(context, "NameKey", "Olena");

        assertEquals("maximum", PrefsUtils.getString(context, "PlanName"));
        assertEquals("Olena", PrefsUtils.getString(context, "NameKey"));
        assertEquals("null", PrefsUtils.getString(context, "PlanEnd"));
        assertEquals("ultimate_monthly_2499", PrefsUtils.getStringOrDefault(context, "sub_id", "ultimate_monthly_2499"));
    }

    @Test
    public void storedTokenSignsInAndClearingSignsOut() {
        assertFalse(PrefsUtils.isLoggedIn(context));
        PrefsUtils.saveString(context, "TokenAuthKey", "token-1");
        assertTrue(PrefsUtils.isLoggedIn(context));

        PrefsUtils.clearData(context);
        assertFalse(PrefsUtils.isLoggedIn(context));
    }

    @Test
    public void loadingDialogShowsOnceAndHides() {
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getSupportFragmentManager();
        DialogFragment first = new DialogFragment();
        DialogFragment second = new DialogFragment();
        PrefsUtils.showDialog(first, manager);
        // A second request while the first runs does not stack a second dialog.
        PrefsUtils.showDialog(second, manager);
        assertTrue(first.getDialog().isShowing());
        assertFalse(second.isAdded());

        PrefsUtils.dismissDialog(manager);
        manager.executePendingTransactions();
        assertFalse(first.isAdded());
    }
}
