/*
 * Pages one fragment per season and titles each page from its matching entry in seasons, by index.
 */
package com.app.tv.mediacasttv.ui.adapter.viewPager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

import model.Season;

public class SeasonsViewPagerAdapter extends FragmentPagerAdapter implements Serializable {

    private ArrayList<Fragment> fragments;
    ArrayList<Season> seasons;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The season's own name is used only when both info and its name are non-null; otherwise
        // the title is numbered from 1, so position 0 gives "Сезон 1".
        if (seasons.get(position).getInfo()!=null){
            if (seasons.get(position).getInfo().getName()!=null)
                return seasons.get(position).getInfo().getName();
        }

        return "Сезон " + (position + 1);
    }


    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    protected SeasonsViewPagerAdapter() {
        super(null, 0);
    }
}
