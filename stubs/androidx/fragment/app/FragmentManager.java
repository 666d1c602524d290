// Stand-in for androidx.fragment.app.FragmentManager (AndroidX Fragment library, not served here): keeps the
// fragments of an activity or of a parent fragment, runs their transactions (posted on commit, or at once with
// executePendingTransactions), keeps the back stack and moves every fragment to the state of its host.
package androidx.fragment.app;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity mHost;
    final Fragment mParent;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    final ArrayList<Fragment> mActive = new ArrayList<>();
    final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
    final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    int mCurState = Fragment.INITIALIZING;
    boolean mExecuting;
    boolean mDestroyed;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecCommit = this::executePendingTransactions;

    FragmentManager(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public boolean executePendingTransactions() {
        if (mExecuting) {
            // A nested call returns false here; the library throws IllegalStateException when
            // asked to run transactions while it is already running them.
            return false;
        }
        boolean didSomething = false;
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                FragmentTransaction t = mPending.remove(0);
                execute(t);
                didSomething = true;
            }
        } finally {
            mExecuting = false;
        }
        for (Fragment f : new ArrayList<>(mActive)) {
            if (f.mChildFragmentManager != null) {
                didSomething |= f.mChildFragmentManager.executePendingTransactions();
            }
        }
        return didSomething;
    }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (f.mContainerId == id) {
                return f;
            }
        }
        for (int i = mActive.size() - 1; i >= 0; i--) {
            Fragment f = mActive.get(i);
            if (f.mContainerId == id) {
                return f;
            }
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        for (int i = mActive.size() - 1; i >= 0; i--) {
            Fragment f = mActive.get(i);
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(mAdded);
    }

    /**
     * Package-private here, while the library's popBackStackImmediate is public.
     */
    boolean popBackStackImmediate() {
        executePendingTransactions();
        if (mBackStack.isEmpty()) {
            return false;
        }
        popLast();
        return true;
    }

    // ---- transactions ----

    int enqueue(FragmentTransaction t) {
        // Only a destroyed manager refuses a commit; the library also throws once the host's state
        // has been saved, which this stub never tracks.
        if (mDestroyed) {
            throw new IllegalStateException("FragmentManager has been destroyed");
        }
        mPending.add(t);
        mHandler.removeCallbacks(mExecCommit);
        mHandler.post(mExecCommit);
        return t.mAddToBackStack ? mBackStack.size() + countPendingBackStack() - 1 : -1;
    }

    private int countPendingBackStack() {
        int n = 0;
        for (FragmentTransaction t : mPending) {
            if (t.mAddToBackStack) {
                n++;
            }
        }
        return n;
    }

    void executeNow(FragmentTransaction t) {
        // Runs even while other transactions are executing, where the library's commitNow would
        // throw IllegalStateException.
        boolean wasExecuting = mExecuting;
        mExecuting = true;
        try {
            execute(t);
        } finally {
            mExecuting = wasExecuting;
        }
    }

    private void execute(FragmentTransaction t) {
        ArrayList<FragmentTransaction.Op> done = new ArrayList<>();
        for (FragmentTransaction.Op op : t.mOps) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case FragmentTransaction.OP_ADD:
                    addFragment(f);
                    done.add(op);
                    break;
                case FragmentTransaction.OP_REPLACE:
                    for (Fragment old : new ArrayList<>(mAdded)) {
                        if (old != f && old.mContainerId == f.mContainerId) {
                            removeFragment(old);
                            done.add(new FragmentTransaction.Op(FragmentTransaction.OP_REMOVE, old));
                        }
                    }
                    addFragment(f);
                    done.add(new FragmentTransaction.Op(FragmentTransaction.OP_ADD, f));
                    break;
                case FragmentTransaction.OP_REMOVE:
                    removeFragment(f);
                    done.add(op);
                    break;
                case FragmentTransaction.OP_DETACH:
                    f.mDetached = true;
                    mAdded.remove(f);
                    f.mAdded = false;
                    done.add(op);
                    break;
                case FragmentTransaction.OP_ATTACH:
                    f.mDetached = false;
                    if (!mAdded.contains(f)) {
                        mAdded.add(f);
                    }
                    f.mAdded = true;
                    done.add(op);
                    break;
                case FragmentTransaction.OP_SET_MAX_STATE:
                    op.oldMaxState = f.mMaxState;
                    f.mMaxState = op.maxState;
                    done.add(op);
                    break;
                default:
                    break;
            }
        }
        t.mOps.clear();
        t.mOps.addAll(done);
        if (t.mAddToBackStack) {
            for (FragmentTransaction.Op op : done) {
                op.fragment.mBackStackNesting++;
            }
            mBackStack.add(t);
        }
        moveAll();
    }

    private void popLast() {
        FragmentTransaction t = mBackStack.remove(mBackStack.size() - 1);
        for (int i = t.mOps.size() - 1; i >= 0; i--) {
            FragmentTransaction.Op op = t.mOps.get(i);
            Fragment f = op.fragment;
            f.mBackStackNesting--;
            switch (op.cmd) {
                case FragmentTransaction.OP_ADD:
                    removeFragment(f);
                    break;
                case FragmentTransaction.OP_REMOVE:
                    addFragment(f);
                    break;
                case FragmentTransaction.OP_DETACH:
                    f.mDetached = false;
                    mAdded.add(f);
                    f.mAdded = true;
                    break;
                case FragmentTransaction.OP_ATTACH:
                    f.mDetached = true;
                    mAdded.remove(f);
                    f.mAdded = false;
                    break;
                case FragmentTransaction.OP_SET_MAX_STATE:
                    f.mMaxState = op.oldMaxState;
                    break;
                default:
                    break;
            }
        }
        moveAll();
    }

    private void addFragment(Fragment f) {
        if (mAdded.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        if (f.mFragmentManager != null && f.mFragmentManager != this) {
            throw new IllegalStateException("Fragment " + f + " is already in another FragmentManager");
        }
        f.mFragmentManager = this;
        f.mRemoving = false;
        f.mAdded = true;
        mAdded.add(f);
        if (!mActive.contains(f)) {
            mActive.add(f);
        }
    }

    private void removeFragment(Fragment f) {
        mAdded.remove(f);
        f.mAdded = false;
        f.mRemoving = true;
    }

    // ---- states ----

    void moveToState(int newState) {
        mCurState = newState;
        moveAll();
    }

    private void moveAll() {
        for (Fragment f : new ArrayList<>(mActive)) {
            moveToState(f, targetState(f));
        }
    }

    private int targetState(Fragment f) {
        int state = mCurState;
        if (f.mRemoving) {
            state = Math.min(state, f.mBackStackNesting > 0 ? Fragment.CREATED : Fragment.INITIALIZING);
        }
        if (f.mDetached) {
            state = Math.min(state, Fragment.CREATED);
        }
        return Math.min(state, f.mMaxState);
    }

    void moveToState(Fragment f, int target) {
        if (f.mMoving) {
            return;
        }
        f.mMoving = true;
        try {
            moveToStateNow(f, target);
        } finally {
            f.mMoving = false;
        }
        if (f.mState == Fragment.INITIALIZING && (f.mRemoving || mDestroyed)) {
            mActive.remove(f);
            mAdded.remove(f);
            f.mAdded = false;
            f.mBackStackNesting = 0;
            f.mFragmentManager = null;
        }
    }

    private void moveToStateNow(Fragment f, int target) {
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    if (f.mHost == null) {
                        f.performAttach(mHost, this, mParent);
                    }
                    f.performCreate();
                    break;
                case Fragment.CREATED:
                    f.performCreateView(findContainer(f));
                    break;
                case Fragment.VIEW_CREATED:
                    f.performStart();
                    break;
                default:
                    f.performResume();
                    break;
            }
        }
        while (f.mState > target) {
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.performPause();
                    break;
                case Fragment.STARTED:
                    f.performStop();
                    break;
                case Fragment.VIEW_CREATED:
                    f.performDestroyView();
                    break;
                default:
                    f.performDestroy();
                    f.performDetach();
                    break;
            }
        }
    }

    private ViewGroup findContainer(Fragment f) {
        if (f.mContainerId == 0) {
            return null;
        }
        View found = null;
        if (mParent != null) {
            if (mParent.mView != null) {
                found = mParent.mView.findViewById(f.mContainerId);
            }
        } else {
            found = mHost.findViewById(f.mContainerId);
        }
        if (!(found instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId)
                    + " for fragment " + f);
        }
        return (ViewGroup) found;
    }

    void dispatchDestroy() {
        executePendingTransactions();
        mDestroyed = true;
        mHandler.removeCallbacks(mExecCommit);
        moveToState(Fragment.INITIALIZING);
    }

    void dispatchConfigurationChanged(Configuration newConfig) {
        for (Fragment f : new ArrayList<>(mAdded)) {
            f.performConfigurationChanged(newConfig);
        }
    }

    Fragment findFragmentByWho(String who) {
        for (Fragment f : mActive) {
            if (who.equals(f.mWho)) {
                return f;
            }
            if (f.mChildFragmentManager != null) {
                Fragment child = f.mChildFragmentManager.findFragmentByWho(who);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
