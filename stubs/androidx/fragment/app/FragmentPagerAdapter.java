// Stand-in for the AndroidX fragment pager adapter FragmentPagerAdapter (AndroidX Fragment library, not served
// here): each page is a fragment from getItem, added to the FragmentManager inside the pager; pages that leave the
// pager's range are detached and come back from the manager while getItem still gives them (a page of an earlier
// adapter is replaced); with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current page's fragment is resumed.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    public static final int BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT = 1;

    private final FragmentManager mFragmentManager;
    private final int mBehavior;
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;

    public FragmentPagerAdapter(FragmentManager fm, int behavior) {
        mFragmentManager = fm;
        mBehavior = behavior;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        String name = "android:switcher:" + container.getId() + ":" + position;
        // getItem runs for every page here. AndroidX calls it only when no fragment has the page's
        // tag, and otherwise reattaches the fragment it finds.
        Fragment fragment = getItem(position);
        Fragment shown = mFragmentManager.findFragmentByTag(name);
        if (shown == fragment) {
            mCurTransaction.attach(fragment);
        } else {
            // A new adapter's page takes the place of the one an earlier adapter left at this position.
            if (shown != null) {
                mCurTransaction.remove(shown);
            }
            mCurTransaction.add(container, fragment, name);
        }
        if (fragment != mCurrentPrimaryItem && mBehavior == BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            mCurTransaction.setMaxState(fragment, Fragment.STARTED);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        mCurTransaction.detach(fragment);
        if (fragment == mCurrentPrimaryItem) {
            mCurrentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment == mCurrentPrimaryItem || mBehavior != BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            mCurrentPrimaryItem = fragment;
            return;
        }
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        if (mCurrentPrimaryItem != null) {
            mCurTransaction.setMaxState(mCurrentPrimaryItem, Fragment.STARTED);
        }
        mCurTransaction.setMaxState(fragment, Fragment.RESUMED);
        mCurrentPrimaryItem = fragment;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            FragmentTransaction transaction = mCurTransaction;
            mCurTransaction = null;
            transaction.commitNow();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).mView == view;
    }
}
