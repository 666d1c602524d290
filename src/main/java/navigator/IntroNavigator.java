package navigator;

/**
 * The steps of the sign-in flow that its screens hand to AuthorizationActivity.
 */
public interface IntroNavigator {
    /**
     * Screens call these rather than switch screens themselves, so the activity alone decides what
     * follows.
     */
    void navigateToHome(boolean isCheckVersion);

    void onSplashTimeout();

    void showLoginFragment();
}
