package app.ui.pager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.v_2;

import com.app.tv.mediacasttv.R;

import java.util.ArrayList;

/**
 * Pages of the intro, one fragment each, in the order of the list. The live player's two tabs (the
 * programme guide, then the channels) use it too, and take their titles from it; the intro shows
 * no titles.
 */
public class IntroPagerAdapter extends v_2 {

    private final ArrayList<Fragment> pages;
    private final Context context;

    public IntroPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> pages, Context context) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.tv_program : R.string.tv_channels);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }
}
