package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

/**
 * The radio tab's two pages: all stations (RadioFragment) at 0 and favorites (RadioStationsFragment)
 * at 1, in the order RadioStationsPagerFragment adds them. Pages are the given fragments, so getItem(1)
 * is the favorites page that the other page refreshes.
 */
public class RadioPagerAdapter extends FragmentListPagerAdapter {

    public RadioPagerAdapter(@NonNull FragmentManager fragmentManager, ArrayList<Fragment> fragments, Lifecycle lifecycle) {
        // The titles are fixed strings rather than resources, so they stay in this language
        // whatever the device locale.
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments, "Усі", "Вибране");
    }
}
