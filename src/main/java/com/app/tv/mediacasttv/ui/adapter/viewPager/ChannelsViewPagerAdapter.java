/*
 * Shows one fragment page per channel category and titles each page with the category name. Pages
 * are matched to categories by index, so the category list must be at least as long as the
 * fragment list and in the same order. Only the visible page is resumed; the others stop at
 * started.
 */
package com.app.tv.mediacasttv.ui.adapter.viewPager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.tv.mediacasttv.model.ChannelCategory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelsViewPagerAdapter extends FragmentPagerAdapter  implements Serializable {

    private final ArrayList<Fragment> fragments;
    private final List<ChannelCategory> categories;

    public ChannelsViewPagerAdapter(@NonNull FragmentManager supportFragmentManager, ArrayList<Fragment> fragments, List<ChannelCategory> categories) {
        super(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        this.fragments = fragments;
        // Categories are copied, so later changes to the caller's list leave the titles as they
        // were; fragments are kept by reference, so the count follows the caller's list.
        this.categories = new ArrayList<>(categories);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.categories.get(position).getName();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
