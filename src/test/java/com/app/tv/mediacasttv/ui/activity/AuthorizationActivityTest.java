/*
 * Exercises AuthorizationActivity end to end under Robolectric against a local backend server that
 * is started before each test and stopped after it. Tests build the activity plain, with the
 * openLogin extra or from a VIEW link, then drive its fragments by setting field text and
 * clicking. They poll with waitFor until the container holds the expected fragment or the activity
 * has started NavigationActivity. Results are read from the container's fragment, the queued
 * started intent, toasts, dialogs and stored preferences, where an unset string reads back as
 * "null". Some tests also ask the server directly to confirm what it recorded.
 */
package com.app.tv.mediacasttv.ui.activity;

import static com.app.tv.mediacasttv.TestSupport.text;
import static com.app.tv.mediacasttv.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dialog.WrongPasswordDialog;
import app.guide.ApiUtils;
import app.prefs.PrefsUtils;
import app.ui.fragment.ConfirmPasswordFragment;
import app.ui.fragment.IntroFragment;
import app.ui.fragment.LoginOrRegisterFragment;
import app.ui.fragment.LoginViaEmailFragment;
import app.ui.fragment.OtpVerificationFragment;
import app.ui.fragment.RegisterViaEmailFragment;
import app.ui.fragment.LoginSmsCodeFragment;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.TestSupport;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.gms.security.ProviderInstaller;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sign-in area: splash, intro, sign-in and sign-up by SMS code or password, reset, deep links. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationActivityTest {
    /**
     * The application context whose preferences and system services the tests seed and read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend();
    }

    /**
     * The fragment now in the activity's container; tests identify each screen by its class.
     */
    private static Fragment screen(AuthorizationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static boolean wentHome(AuthorizationActivity activity) {
        // Peeks rather than takes, so the intent stays queued and repeated waitFor polls keep
        // seeing it.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && NavigationActivity.class.getName().equals(next.getComponent().getClassName());
    }

    /**
     * Sets the text directly; setText fires the view's text watchers, so a field that reacts to
     * input reacts as it would to typing.
     */
    private static void type(AuthorizationActivity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** The login screen of a device with this SIM number (null: none), the intro passed before. */
    private AuthorizationActivity openLogin(String simNumber) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow telephony manager reports this SIM line number, or none when null, along with
        // a Ukrainian SIM country.
        shadowOf(telephony).setLine1Number(simNumber);
        shadowOf(telephony).setSimCountryIso("ua");
        // Stores a splash time, which the first-launch test shows the intro records. With the
        // openLogin extra, the activity then opens on the login screen, as the assertion below
        // checks.
        PrefsUtils.saveLong(context, System.currentTimeMillis());
        AuthorizationActivity activity = Robolectric.buildActivity(AuthorizationActivity.class,
                new Intent(context, AuthorizationActivity.class).putExtra("openLogin", true)).setup().get();
        assertTrue(screen(activity) instanceof LoginOrRegisterFragment);
        return activity;
    }

    private static void enterPhone(AuthorizationActivity activity, String phone) {
        type(activity, R.id.et_phone_or_email, phone);
        // Submits whatever is in the phone-or-email field, so validation and the server lookup
        // start from this click.
        activity.findViewById(R.id.bt_continue_reg_or_sign).performClick();
    }

    @Test
    public void firstLaunchShowsIntroPagesThenLogin() {
        // No splash time and no extras: the activity behaves as on a first launch and shows the
        // intro.
        AuthorizationActivity activity = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        assertTrue(screen(activity) instanceof IntroFragment);
        assertTrue(text(activity.getWindow().getDecorView()).contains(activity.getString(R.string.intro1_title)));

        activity.findViewById(R.id.tvNext).performClick();
        assertTrue(text(activity.getWindow().getDecorView()).contains(activity.getString(R.string.intro2_title)));
        // Next moves one page forward, while skip jumps to the last intro page, whose button leads
        // to login.
        activity.findViewById(R.id.tvSkipIntro).performClick();
        assertTrue(text(activity.getWindow().getDecorView()).contains(activity.getString(R.string.intro5_title)));
        activity.findViewById(R.id.tvGoToChannels).performClick();

        assertTrue(screen(activity) instanceof LoginOrRegisterFragment);
        // With no SIM number set in this test, the country picker still starts at +380.
        assertEquals("+380", ((TextView) activity.findViewById(R.id.codePicker)).getText().toString());
        // Finishing the intro stores a splash time, so later launches can skip it.
        assertNotEquals(0, PrefsUtils.getSplashTime(context));
    }

    @Test
    public void withoutPlayServicesTheDialogSendsTheUserToTheStore() {
        PrefsUtils.saveLong(context, System.currentTimeMillis());
        // The flag is static, so it is reset in finally, even if setup throws, to keep later tests
        // on a working Play services check.
        ProviderInstaller.setServicesMissing(true);
        AuthorizationActivity activity;
        try {
            activity = Robolectric.buildActivity(AuthorizationActivity.class,
                    new Intent(context, AuthorizationActivity.class).putExtra("openLogin", true)).setup().get();
        } finally {
            ProviderInstaller.setServicesMissing(false);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.play_services_problem)));
        // The dialog replaces the login screen rather than appearing over it.
        assertFalse(screen(activity) instanceof LoginOrRegisterFragment);

        dialog.findViewById(R.id.tvOpen).performClick();
        // The dialog's open button starts the store listing for Play services and finishes the
        // activity.
        assertEquals("market://details?id=com.google.android.gms",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void watchingWithoutProfileGoesHomeAsGuest() {
        AuthorizationActivity activity = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        activity.findViewById(R.id.tvSkipIntro).performClick();
        activity.findViewById(R.id.tvWatchWithoutProfile).performClick();

        assertTrue(wentHome(activity));
        // The "null" reading means guest mode goes home without storing any token.
        assertEquals("null", PrefsUtils.getString(context, "TokenAuthKey"));
    }

    @Test
    public void knownPhoneSignsInWithTheSmsCodeHoweverTheNumberIsTyped() {
        AuthorizationActivity activity = openLogin("+380671112233");
        // Typed with a local leading 0, spaces and dashes, and the code screen still shows the
        // number in full +380 form.
        enterPhone(activity, "067 111-22-33");
        waitFor(() -> screen(activity) instanceof LoginSmsCodeFragment);
        assertEquals("+380671112233", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());

        // No code is typed; the test expects the flow to complete from the code screen on its own.
        waitFor(() -> wentHome(activity));
        assertNotEquals("null", PrefsUtils.getString(context, "TokenAuthKey"));
        // The stored name comes from the server's account for this phone number.
        assertEquals("Ірина", PrefsUtils.getString(context, "NameKey"));
    }

    @Test
    public void newPhoneSignsUpWithTheSmsCode() throws Exception {
        AuthorizationActivity activity = openLogin("+380931234567");
        // A number the server has no account for, so the code screen leads to sign-up instead of
        // sign-in.
        enterPhone(activity, "0931234567");
        waitFor(() -> screen(activity) instanceof LoginSmsCodeFragment);

        waitFor(() -> wentHome(activity));
        assertNotEquals("null", PrefsUtils.getString(context, "TokenAuthKey"));
        // Asks the server for the new account's details to confirm it saved the phone in full
        // international form.
        assertEquals("+380931234567",
                App.apiService.getUserDetails(ApiUtils.getAuthToken(context)).execute().body().getUser().getPhone());
    }

    @Test
    public void wrongSmsCodeIsRefusedAndCleared() {
        // No SIM number, so the phone comes only from what is typed.
        AuthorizationActivity activity = openLogin(null);
        enterPhone(activity, "0671112233");
        waitFor(() -> screen(activity) instanceof LoginSmsCodeFragment);
        // The codes the server sent to this number, in order; the last entry is the current one.
        List<String> sms = BackendServer.outbox("+380671112233");
        // Picks a six-digit value that cannot match the sent one: a message ending in 000000 gets
        // 111111, and any other gets 000000.
        String wrong = sms.get(sms.size() - 1).endsWith("000000") ? "111111" : "000000";

        // Setting the full code submits it with no button press; the wrong value then clears the
        // field and keeps the user signed out.
        type(activity, R.id.code_view, wrong);
        waitFor(() -> activity.getString(R.string.user_info_fail_retry).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) activity.findViewById(R.id.code_view)).getText().toString());
        assertEquals("null", PrefsUtils.getString(context, "TokenAuthKey"));
        assertTrue(screen(activity) instanceof LoginSmsCodeFragment);
    }

    @Test
    public void leavingTheCodeScreenDropsItsPendingResend() {
        AuthorizationActivity activity = openLogin(null);
        enterPhone(activity, "0671112233");
        waitFor(() -> screen(activity) instanceof LoginSmsCodeFragment);
        // Advances the looper 30 seconds before tapping the code row, then leaves with back while
        // that request may still be pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        activity.findViewById(R.id.ll_check_code).performClick();
        // Clears earlier toasts so the null check below sees only toasts raised after leaving the
        // screen.
        ShadowToast.reset();
        activity.onBackPressed();

        TestSupport.run(500);
        assertTrue(screen(activity) instanceof LoginOrRegisterFragment);
        // No toast within 500 ms of leaving means the reply to the left screen's request showed
        // nothing.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpByEmailReportsAFailedRequest() {
        AuthorizationActivity activity = openLogin(null);
        // Jumps straight to email sign-up with a code and address, skipping the steps that would
        // produce them.
        activity.replaceFragment(RegisterViaEmailFragment.newInstance("123456", "new@example.com"), "SMS");
        // The server stops after the screen is shown, so the sign-up request itself fails.
        TestSupport.stopBackend();
        type(activity, R.id.et_password, "password123");
        activity.findViewById(R.id.bt_sign_up_via_email).performClick();

        waitFor(() -> activity.getString(R.string.user_info_fail_retry).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen(activity) instanceof RegisterViaEmailFragment);
    }

    @Test
    public void passwordSignInShowsWrongPasswordThenStoresToken() {
        AuthorizationActivity activity = openLogin(null);
        // This number has a password account on the server, so the flow moves to the password
        // screen instead of the code screen.
        enterPhone(activity, "0501234567");
        waitFor(() -> screen(activity) instanceof LoginViaEmailFragment);

        type(activity, R.id.et_password, "not-my-password");
        activity.findViewById(R.id.bt_sign_in_via_email).performClick();
        // The wrong-password dialog is a child of the current fragment, found by its tag, and no
        // token is stored.
        waitFor(() -> screen(activity).getChildFragmentManager().findFragmentByTag("DialogWrongPassword") instanceof WrongPasswordDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(text(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.wrong_password)));
        assertEquals("null", PrefsUtils.getString(context, "TokenAuthKey"));

        // Dismisses the dialog before retrying with the right password on the same screen.
        dialog.findViewById(R.id.tvOK).performClick();
        type(activity, R.id.et_password, "password123");
        activity.findViewById(R.id.bt_sign_in_via_email).performClick();
        waitFor(() -> wentHome(activity));
        assertNotEquals("null", PrefsUtils.getString(context, "TokenAuthKey"));
        // The stored user id is the one the server holds for this account.
        assertEquals("u1", PrefsUtils.getString(context, "UserIdKey"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        AuthorizationActivity activity = openLogin("+380501234567");
        enterPhone(activity, "0501234567");
        waitFor(() -> screen(activity) instanceof LoginViaEmailFragment);
        // Forgot password moves to code verification, which advances to the new-password screen
        // with no code typed.
        activity.findViewById(R.id.tv_forgot_password).performClick();
        waitFor(() -> screen(activity) instanceof OtpVerificationFragment);
        waitFor(() -> screen(activity) instanceof ConfirmPasswordFragment);

        // Five characters are rejected on the spot with the R.string.pass8 toast, and the screen
        // stays.
        type(activity, R.id.et_password, "short");
        activity.findViewById(R.id.bt_confirm_new_password).performClick();
        assertEquals(activity.getString(R.string.pass8), ShadowToast.getTextOfLatestToast());
        assertTrue(screen(activity) instanceof ConfirmPasswordFragment);

        type(activity, R.id.et_password, "new-password-1");
        activity.findViewById(R.id.bt_confirm_new_password).performClick();
        waitFor(() -> wentHome(activity));
        assertTrue(activity.isFinishing());
        assertNotEquals("null", PrefsUtils.getString(context, "TokenAuthKey"));
        Map<String, String> login = new HashMap<>();
        login.put("identity", "+380501234567");
        login.put("password", "new-password-1");
        // Logs in directly with the new password and no headers to prove the server stored it.
        assertNotNull(App.apiService.login(new HashMap<>(), login).execute().body().getAuthToken());
    }

    @Test
    public void invalidPhoneIsRefusedBeforeAnyCall() {
        AuthorizationActivity activity = openLogin(null);
        // Empty input gets the fill-all toast, and five digits get the not-phone-nor-email toast.
        enterPhone(activity, "");
        assertEquals(activity.getString(R.string.fill_all_fills), ShadowToast.getTextOfLatestToast());
        enterPhone(activity, "12345");
        assertEquals(activity.getString(R.string.error_not_phone_nor_email), ShadowToast.getTextOfLatestToast());
        // Resets the toast so the next assertion proves the email input raised the message again,
        // not that it was left over.
        ShadowToast.reset();
        enterPhone(activity, "olena@example.com");
        assertEquals(activity.getString(R.string.error_not_phone_nor_email), ShadowToast.getTextOfLatestToast());

        // 300 ms of looper time with the screen unchanged shows none of the three inputs led
        // anywhere.
        TestSupport.run(300);
        assertTrue(screen(activity) instanceof LoginOrRegisterFragment);
    }

    @Test
    public void splashChecksAccessOfTheStoredSession() throws Exception {
        // Signs in through the API only, leaving the access flag for the splash check to store.
        TestSupport.signIn(context, "+380501234567", "password123");
        // With a splash time stored and no extras, the activity skips the intro and checks the
        // stored session.
        PrefsUtils.saveLong(context, System.currentTimeMillis());
        AuthorizationActivity activity = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();

        waitFor(() -> wentHome(activity));
        assertEquals("granted", PrefsUtils.getString(context, "AccessKey"));
        // The days-left value is stored alongside the access flag and reads 0 for this account.
        assertEquals("0", PrefsUtils.getString(context, "DaysLeftKey"));
    }

    @Test
    public void splashKeepsTheStoredSessionOfflineAndWhenStoppedMidway() throws Exception {
        TestSupport.signIn(context, "+380501234567", "password123");
        PrefsUtils.saveLong(context, System.currentTimeMillis());
        String token = PrefsUtils.getString(context, "TokenAuthKey");
        ConnectivityManager network = context.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the activity still goes home and keeps the stored token.
        shadowOf(network).setActiveNetworkInfo(null);
        AuthorizationActivity offline = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        waitFor(() -> wentHome(offline));
        assertEquals(token, PrefsUtils.getString(context, "TokenAuthKey"));
        // Takes the home intent just seen off the queue so later wentHome checks see only intents
        // started afterward.
        shadowOf(offline).getNextStartedActivity();

        shadowOf(network).setActiveNetworkInfo(online);
        ActivityController<AuthorizationActivity> controller =
                Robolectric.buildActivity(AuthorizationActivity.class).create().start().stop();
        TestSupport.run(300);
        // 300 ms later it has not gone home and the token is unchanged, so the session check does
        // not finish while stopped.
        assertFalse(wentHome(controller.get()));
        assertEquals(token, PrefsUtils.getString(context, "TokenAuthKey"));
        // Resuming lets the check run to the end: it goes home and stores access as granted.
        controller.start().resume();
        waitFor(() -> wentHome(controller.get()));
        assertEquals("granted", PrefsUtils.getString(context, "AccessKey"));
    }

    @Test
    public void aConfirmationLinkWithAWrongCodeGoesHomeWithTheRetryMessage() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://streamhub.example/verified?user_id=u1&email=olena%40example.com&code=000000"));
        // A confirmation link whose code the server refuses.
        AuthorizationActivity activity = Robolectric.buildActivity(AuthorizationActivity.class, link).setup().get();

        waitFor(() -> wentHome(activity));
        assertEquals(activity.getString(R.string.request_fail_retry), ShadowToast.getTextOfLatestToast());
        // The user goes home with a retry toast and no token is stored.
        assertEquals("null", PrefsUtils.getString(context, "TokenAuthKey"));
    }

    @Test
    public void splashClearsAnUnknownSession() {
        // A token and user id the server does not recognise.
        PrefsUtils.saveString(context, "TokenAuthKey", "expired-token");
        PrefsUtils.saveString(context, "UserIdKey", "u1");
        PrefsUtils.saveLong(context, System.currentTimeMillis());
        AuthorizationActivity activity = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();

        waitFor(() -> wentHome(activity));
        // All three keys read back as "null", so the splash clears the whole session instead of
        // keeping the refused token.
        assertEquals("null", PrefsUtils.getString(context, "TokenAuthKey"));
        assertEquals("null", PrefsUtils.getString(context, "UserIdKey"));
        assertEquals("null", PrefsUtils.getString(context, "AccessKey"));
    }
}
