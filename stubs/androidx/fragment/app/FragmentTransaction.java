// Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX Fragment library, not served here): a list of
// add / replace / remove operations that its FragmentManager runs together, optionally as one back stack entry
// that a back press undoes.
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentTransaction {
    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;
    static final int OP_REMOVE = 3;
    static final int OP_DETACH = 4;
    static final int OP_ATTACH = 5;
    static final int OP_SET_MAX_STATE = 6;

    static final class Op {
        final int cmd;
        final Fragment fragment;
        int maxState;
        int oldMaxState;

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    final FragmentManager mManager;
    final ArrayList<Op> mOps = new ArrayList<>();
    boolean mAddToBackStack;
    boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        return doAddOp(containerViewId, fragment, tag, OP_REPLACE);
    }

    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        return this;
    }

    public int commit() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
        return mManager.enqueue(this);
    }

    // A fragment without a container: a DialogFragment.
    FragmentTransaction add(Fragment fragment, String tag) {
        // add, remove, detach, attach, setMaxState and commitNow are package-private in this stub
        // but public in the library, so code outside this package can use only replace,
        // addToBackStack and commit.
        return doAddOp(0, fragment, tag, OP_ADD);
    }

    FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    // Used by the pager adapter: its pages go into the pager view, found by its id whenever a page's view is made.
    FragmentTransaction add(ViewGroup container, Fragment fragment, String tag) {
        return doAddOp(container.getId(), fragment, tag, OP_ADD);
    }

    FragmentTransaction detach(Fragment fragment) {
        mOps.add(new Op(OP_DETACH, fragment));
        return this;
    }

    FragmentTransaction attach(Fragment fragment) {
        mOps.add(new Op(OP_ATTACH, fragment));
        return this;
    }

    FragmentTransaction setMaxState(Fragment fragment, int state) {
        Op op = new Op(OP_SET_MAX_STATE, fragment);
        op.maxState = state;
        mOps.add(op);
        return this;
    }

    void commitNow() {
        // Accepts a transaction marked with addToBackStack and pushes it onto the back stack,
        // whereas the library's commitNow throws IllegalStateException for such a transaction.
        mCommitted = true;
        mManager.executeNow(this);
    }

    private FragmentTransaction doAddOp(int containerViewId, Fragment fragment, String tag, int cmd) {
        if (tag != null) {
            if (fragment.mTag != null && !tag.equals(fragment.mTag)) {
                throw new IllegalStateException("Can't change tag of fragment " + fragment + ": was "
                        + fragment.mTag + " now " + tag);
            }
            fragment.mTag = tag;
        }
        if (containerViewId != 0) {
            if (fragment.mContainerId != 0 && fragment.mContainerId != containerViewId) {
                throw new IllegalStateException("Can't change container ID of fragment " + fragment);
            }
            fragment.mContainerId = containerViewId;
        }
        mOps.add(new Op(cmd, fragment));
        return this;
    }
}
