// Stand-in for androidx.fragment.app.DialogFragment (AndroidX Fragment library, not served here): a fragment
// without a container whose view is shown in the Dialog from onCreateDialog while it is started; dismissing the
// dialog removes the fragment, and removing the fragment dismisses the dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

public class DialogFragment extends Fragment {
    private Dialog mDialog;
    private boolean mDismissed = true;
    private boolean mViewDestroyed;
    private final DialogInterface.OnDismissListener mOnDismiss = dialog -> {
        if (!mViewDestroyed) {
            dismissInternal();
        }
    };

    public DialogFragment() {
    }

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public int show(FragmentTransaction transaction, String tag) {
        mDismissed = false;
        transaction.add(this, tag);
        mViewDestroyed = false;
        return transaction.commit();
    }

    public void dismiss() {
        dismissInternal();
    }

    private void dismissInternal() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        mViewDestroyed = true;
        if (mFragmentManager != null) {
            // Always removes the fragment with a new transaction, even when
            // show(FragmentTransaction) put it on the back stack; the library instead pops the
            // back stack entry whose id that show returned.
            mFragmentManager.beginTransaction().remove(this).commit();
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    @Override
    void performCreateView(ViewGroup container) {
        mDialog = onCreateDialog(null);
        mViewDestroyed = false;
        super.performCreateView(null);
        if (mView != null) {
            mDialog.setContentView(mView);
        }
        mDialog.setOwnerActivity(getActivity());
        mDialog.setOnDismissListener(mOnDismiss);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDialog != null) {
            mViewDestroyed = false;
            mDialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    @Override
    void performDestroyView() {
        super.performDestroyView();
        if (mDialog != null) {
            mViewDestroyed = true;
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
