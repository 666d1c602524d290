/*
 * Pages one fragment per movie type and gives the first three positions fixed titles. Only the
 * visible fragment is resumed.
 */
package com.app.tv.mediacasttv.ui.adapter.viewPager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class MovieTypesViewPagerAdapter extends FragmentPagerAdapter implements Serializable {

    private final ArrayList<Fragment> fragments;

    public MovieTypesViewPagerAdapter(@NonNull FragmentManager supportFragmentManager, ArrayList<Fragment> fragments) {
        super(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles depend only on the position, so the fragment list must hold the three types in
        // this order; any position past 2 gets the literal text "NULL".
        switch (position) {
            case 0:
                return "Фільми";
            case 1:
                return "Мультфільми";
            case 2:
                return "Серіали";
        }
        return "NULL";
    }


    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
