package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.v_2;

import java.util.ArrayList;

/**
 * Pages of the actor screen; titles are fixed by position, so the fragments list must be ordered
 * films, biography.
 */
public class ContentPagerAdapter extends v_2 {

    private final ArrayList<Fragment> fragments;

    public ContentPagerAdapter(@NonNull FragmentManager fragmentManager, int behavior, ArrayList<Fragment> fragments) {
        super(fragmentManager, behavior);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Фільми" : "Біографія";
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
