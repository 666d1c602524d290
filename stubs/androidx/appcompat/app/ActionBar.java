// Stand-in for androidx.appcompat.app.ActionBar (AndroidX AppCompat library, not served here): the support action
// bar of an AppCompatActivity, here the framework's action bar of the activity under the AppCompat names.
package androidx.appcompat.app;

public class ActionBar {
    final android.app.ActionBar mActionBar;

    ActionBar(android.app.ActionBar actionBar) {
        mActionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        mActionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setTitle(int resId) {
        mActionBar.setTitle(resId);
    }

    public void show() {
        mActionBar.show();
    }

    public void hide() {
        mActionBar.hide();
    }
}
