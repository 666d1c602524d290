// Stand-in for androidx.fragment.app.FragmentActivity (AndroidX Fragment library, not served here): an activity
// whose FragmentManager follows its lifecycle, whose back press first pops the fragments' back stack, and which
// hands configuration changes and the results of a fragment's startActivityForResult to its fragments.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

public class FragmentActivity extends Activity {
    final FragmentManager mFragments = new FragmentManager(this, null);
    private final HashMap<Integer, String> mPendingFragmentResults = new HashMap<>();
    private int mNextRequestIndex;

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is saved or restored: unlike the library, a recreated activity gets an empty
        // FragmentManager, so the fragments it held are not re-added unless code adds them again.
        mFragments.moveToState(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.executePendingTransactions();
        mFragments.moveToState(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.executePendingTransactions();
        mFragments.moveToState(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragments.moveToState(Fragment.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFragments.moveToState(Fragment.VIEW_CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.dispatchDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!mFragments.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mFragments.dispatchConfigurationChanged(newConfig);
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        int index = mNextRequestIndex++ & 0x7fff;
        mPendingFragmentResults.put(index, fragment.mWho);
        startActivityForResult(intent, ((index + 1) << 16) + (requestCode & 0xffff));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode >> 16;
        if (index != 0) {
            String who = mPendingFragmentResults.remove(index - 1);
            Fragment fragment = who == null ? null : mFragments.findFragmentByWho(who);
            if (fragment != null) {
                fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
