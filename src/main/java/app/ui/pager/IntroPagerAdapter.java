package app.ui.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.tv.mediacasttv.R;

import java.util.ArrayList;

import pager.FragmentListPagerAdapter;

/**
 * Pages of the intro, one fragment each, in the order of the list. The live player's two tabs (the
 * programme guide, then the channels) use it too, and take their titles from it; the intro shows
 * no titles.
 */
public class IntroPagerAdapter extends FragmentListPagerAdapter {

    /**
     * Only the current page is resumed; the others stop at started. The two titles are given in
     * page order, programme guide first.
     */
    public IntroPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> pages, Context context) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, pages,
                context.getString(R.string.tv_program), context.getString(R.string.tv_channels));
    }
}
