package pager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.tv.mediacasttv.R;

import java.util.ArrayList;

/**
 * The bookmark tabs: favourite channels at 0 and favourite radio stations at 1, in the order
 * FavoritesFragment adds them. Pages are the given fragments, so getItem(1) is the radio page.
 */
public class FragmentTabsAdapter extends FragmentListPagerAdapter {

    public FragmentTabsAdapter(@NonNull FragmentManager fragmentManager, ArrayList<Fragment> fragments, Context context) {
        // Only the shown tab is resumed, so a page can refresh itself in onResume when selected.
        // The titles are read once here.
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments,
                context.getString(R.string.tv_channels), context.getString(R.string.menu_radio));
    }
}
