package listener;

import com.app.tv.mediacasttv.model.Program;

/**
 * The host activity's loading dialog, account actions and programme choice.
 */
public interface NavigationListener {
    /**
     * The counterpart of showDialog is hideLoading; there is no hideDialog.
     */
    void showDialog();

    void hideLoading();

    void showLogoutDialog();

    void logout();

    void requestPasswordChange(String identity);

    void onProgramSelected(Program program);
}
