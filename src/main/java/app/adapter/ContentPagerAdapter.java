package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import pager.FragmentListPagerAdapter;

/**
 * Pages of the actor screen; titles are fixed by position, so the fragments list must be ordered
 * films, biography.
 */
public class ContentPagerAdapter extends FragmentListPagerAdapter {

    public ContentPagerAdapter(@NonNull FragmentManager fragmentManager, int behavior, ArrayList<Fragment> fragments) {
        // Titles are given in page order: the first for position 0, the second for position 1.
        super(fragmentManager, behavior, fragments, "Фільми", "Біографія");
    }
}
