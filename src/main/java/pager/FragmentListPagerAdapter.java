package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages that are the given fragments, in the order of the list, under two fixed titles: the first
 * for page 0, the second for every later page.
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference. FragmentPagerAdapter reuses a page's fragment by its position, so
     * swapping a list entry later does not change that page.
     */
    private final ArrayList<Fragment> fragments;
    private final CharSequence firstTitle;
    private final CharSequence otherTitle;

    public FragmentListPagerAdapter(@NonNull FragmentManager fragmentManager, int behavior, ArrayList<Fragment> fragments,
                                    CharSequence firstTitle, CharSequence otherTitle) {
        super(fragmentManager, behavior);
        this.fragments = fragments;
        this.firstTitle = firstTitle;
        this.otherTitle = otherTitle;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Two titles only: every page after 0 gets otherTitle, however many pages there are.
        return position == 0 ? firstTitle : otherTitle;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
