/*
 * Checks that a badge's saved state, written to a Parcel and read back, rebuilds a badge with the
 * same alpha and with the settings of the badge resource the state was made from.
 */
package app.badge;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.view.Gravity;

import com.app.tv.mediacasttv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BadgeStateTest {

    @Test
    public void savedStateSurvivesAParcel() {
        Context context = RuntimeEnvironment.getApplication();
        BadgeState state = new BadgeState(context, R.xml.badge, 0, 0, null);
        state.setAlpha(77);

        Parcel parcel = Parcel.obtain();
        state.getOriginalState().writeToParcel(parcel, 0);
        // The read position must go back to the start after writing, or createFromParcel would
        // begin reading at the end of the data.
        parcel.setDataPosition(0);
        // The restoring constructor is given resource 0, so every value asserted below has to come
        // through the parcel.
        BadgeState restored = new BadgeState(context, 0, 0, 0, BadgeState.SavedState.CREATOR.createFromParcel(parcel));
        // Recycled only after createFromParcel has finished reading from it.
        parcel.recycle();

        // The badge resource travels in the saved state, so its settings come back with the alpha.
        assertEquals(77, restored.getAlpha());
        assertEquals(12, restored.getNumber());
        assertEquals(3, restored.getMaxCharacterCount());
        assertEquals(Gravity.TOP | Gravity.START, restored.getGravity());
        assertEquals(0xFFB3261E, restored.getBackgroundColor());
        assertEquals(Color.WHITE, restored.getBadgeTextColor());
    }
}
