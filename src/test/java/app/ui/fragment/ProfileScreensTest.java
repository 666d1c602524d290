/*
 * Drives the profile tab of NavigationActivity under Robolectric against a local backend that is
 * started before and stopped after every test. Each test signs in the test user (or stays a guest)
 * through openProfile, which sets the shared activity and root fields. It then moves through the
 * edit, password, e-mail, phone, avatar, settings, devices and sign-out screens by their visible
 * labels or view ids. Results are checked four ways: in toasts, in the fragment held by the
 * container, in stored preferences, and in the server's own records read back through
 * App.apiService. The helpers shown, title, type, click, toastAfter and dialogTagged read those
 * fields, so they only work after openProfile.
 */
package app.ui.fragment;

import static com.app.tv.mediacasttv.TestSupport.tap;
import static com.app.tv.mediacasttv.TestSupport.text;
import static com.app.tv.mediacasttv.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.widget.Toolbar;

import app.guide.ApiUtils;
import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.TestSupport;
import com.app.tv.mediacasttv.ui.activity.AuthorizationActivity;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile tab and the account and settings screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    /**
     * The Robolectric application, used for preferences, system services, string resources and the
     * API token.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Read once when the test instance is built, before any test body runs, and put back as the
     * default in tearDown.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * Set by openProfile and replaced each time it is called, so a later call works on the newly
     * built activity.
     */
    private NavigationActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        TestSupport.stopBackend();
    }

    /**
     * Opens the profile tab, signed in as Olena unless a guest, and waits for her header and for the
     * answer on her plan (she has none, which the profile shows as the server's error).
     */
    private void openProfile(boolean signedIn) throws Exception {
        // A guest skips sign-in, so the profile shows its guest header.
        if (signedIn) {
            TestSupport.signIn(context, "olena@example.com", "password123");
        }
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
        // The tab is found by its Ukrainian label, so these tests rely on the Ukrainian resources
        // being in use.
        tap(root, "Профіль");
        if (signedIn) {
            // Waits for the name in the header, the stored user id "u1" and the server's error
            // code as a toast for the missing plan. Waiting for that toast makes sure the plan
            // request has finished before any test asserts on the cached plan values.
            waitFor(() -> text(root).contains("Олена") && PrefsUtils.getString(context, "UserIdKey").equals("u1")
                    && ShadowToast.showedToast("subscription.not.found"));
        }
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String title() {
        // String.valueOf turns a missing title into the text "null" instead of failing.
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * The earlier toasts are reset first, so the text returned can only come from this click.
     */
    private String toastAfter(int id) {
        ShadowToast.reset();
        click(id);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void profileShowsTheUserAndCachesAnUnpaidPlan() throws Exception {
        openProfile(true);
        assertTrue(text(root).contains("STREAMBOX ID: "));
        // A signed-in user must not see the guest header.
        assertFalse(activity.findViewById(R.id.rl_header_guest).isShown());
        // Every dialog shown so far must be closed by now, so no dialog is left over the profile.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        // The plan answer is cached as text: "false" for premium, and the plan name reads back as
        // "null".
        assertEquals("false", PrefsUtils.getString(context, "is_user_plan_premium"));
        assertEquals("null", PrefsUtils.getString(context, "PlanName"));
    }

    @Test
    public void changedNameIsSavedOnTheServerAndShownBack() throws Exception {
        openProfile(true);
        tap(root, "Редагувати");
        // Clicking the name row opens the name screen, where the same id holds the editable name.
        click(R.id.et_edit_name);
        type(R.id.et_edit_name, "");
        // An empty name is refused with a toast and no request, and the name screen stays open.
        assertEquals("Заповніть поле імені", toastAfter(R.id.bt_continue));
        assertTrue(shown() instanceof ChangeNameFragment);

        type(R.id.et_edit_name, "Оксана");
        click(R.id.bt_continue);
        waitFor(() -> shown() instanceof EditProfileFragment);
        // The name is read back from the server, not from the screen, which proves it was saved
        // there.
        assertEquals("Оксана", App.apiService.getUserDetails(ApiUtils.getAuthToken(context)).execute()
                .body().getUser().getName());
        // Going back to the profile must show the new name, so the profile reloads it.
        activity.onBackPressed();
        waitFor(() -> text(root).contains("Оксана"));
    }

    private void openChangePassword() throws Exception {
        openProfile(true);
        tap(root, "Редагувати");
        click(R.id.et_edit_password);
        assertTrue(shown() instanceof ChangePasswordFragment);
    }

    private void fillPasswords(String old, String fresh, String again) {
        type(R.id.et_edit_old_password, old);
        type(R.id.et_edit_new_password, fresh);
        type(R.id.et_edit_new_password_again, again);
    }

    @Test
    public void changedPasswordSignsInAndKeepsTheSession() throws Exception {
        openChangePassword();
        // Read before the change so it can be compared with the token stored afterwards.
        String oldToken = ApiUtils.getAuthToken(context);
        fillPasswords("password123", "new-password", "new-password");
        click(R.id.bt_continue);
        waitFor(() -> text(root).contains("Пароль успішно змінено"));
        // A successful change stores a new token, and that new token is accepted by the server.
        assertNotEquals(oldToken, ApiUtils.getAuthToken(context));
        assertTrue(App.apiService.getUserDetails(ApiUtils.getAuthToken(context)).execute().isSuccessful());
        // Signing in with the new password proves that the server itself has changed it.
        TestSupport.signIn(context, "olena@example.com", "new-password");
        assertTrue(PrefsUtils.isLoggedIn(context));
    }

    @Test
    public void passwordChangeRefusesMismatchWrongCurrentAndShortPasswords() throws Exception {
        openChangePassword();
        // The mismatch is caught in the app and shows its own text, while the next two cases show
        // the server's error codes as they are.
        fillPasswords("password123", "new-password", "other-password");
        assertEquals("Паролі не співпадають!", toastAfter(R.id.bt_continue));
        fillPasswords("wrong-password", "new-password", "new-password");
        assertEquals("wrong.password", toastAfter(R.id.bt_continue));
        fillPasswords("password123", "short", "short");
        assertEquals("password.too.short", toastAfter(R.id.bt_continue));
        // None of the three failures leaves the password screen.
        assertTrue(shown() instanceof ChangePasswordFragment);
    }

    @Test
    public void addedEmailGetsALetterAndTheMessageScreenShows() throws Exception {
        openProfile(true);
        tap(root, "Редагувати");
        click(R.id.et_edit_email);
        // The e-mail field must use the e-mail address keyboard.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((EditText) activity.findViewById(R.id.et_edit_email)).getInputType());
        type(R.id.et_edit_email, "andriy@example.com");
        // An address already taken by another account is refused by the server.
        assertEquals("email.already.used", toastAfter(R.id.bt_continue));
        ConnectivityManager network = context.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // The network is saved first so it can be restored; a null active network makes the app
        // act as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        // A mixed-case address, which the outbox later lists under its lower-cased form.
        type(R.id.et_edit_email, "Olena.New@Example.com");
        assertEquals("Немає з’єднання з інтернетом", toastAfter(R.id.bt_continue));

        shadowOf(network).setActiveNetworkInfo(online);
        // Once the network is back, the same address is sent again.
        click(R.id.bt_continue);
        waitFor(() -> shown() instanceof EmailSentFragment);
        assertTrue(text(root).contains("Ми відправили вам лист!"));
        // Exactly one letter arrived, so the offline attempt sent nothing.
        assertEquals(1, BackendServer.outbox("olena.new@example.com").size());
        String letter = BackendServer.outbox("olena.new@example.com").get(0);
        assertTrue(letter.contains("Confirm your e-mail"));

        activity.onBackPressed();
        // Back from the message screen goes straight to the profile and skips the edit screen.
        assertTrue(shown() instanceof ProfileFragment);
        assertEquals("Профіль", title());

        // The letter's link opens the app, which verifies the address, stores the new session and goes home.
        String oldToken = PrefsUtils.getString(context, "TokenAuthKey");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(letter.substring(letter.indexOf("https://"))));
        AuthorizationActivity verify = Robolectric.buildActivity(AuthorizationActivity.class, link).setup().get();
        waitFor(verify::isFinishing);
        assertEquals(NavigationActivity.class.getName(),
                shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        // Verifying the address stored a token different from the one kept before.
        assertNotEquals(oldToken, PrefsUtils.getString(context, "TokenAuthKey"));
    }

    @Test
    public void thePasswordLetterLinkSetsANewPasswordAndSignsIn() throws Exception {
        openProfile(true);
        // The dialog is opened directly through the activity, with the address it should send the
        // letter to.
        activity.showChangePasswordDialog("olena@example.com");
        dialogTagged("DialogChangePassword").findViewById(R.id.tvOkChangePass).performClick();
        waitFor(() -> shown() instanceof EmailSentFragment);
        assertTrue(text(root).contains("Інструкції щодо зміни пароля відправлені вам на електронну пошту"));

        // The reset letter is the first one in the user's outbox.
        String letter = BackendServer.outbox("olena@example.com").get(0);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(letter.substring(letter.indexOf("https://"))));
        AuthorizationActivity reset = Robolectric.buildActivity(AuthorizationActivity.class, link).setup().get();
        ((EditText) reset.findViewById(R.id.et_password)).setText("new-password-2");
        reset.findViewById(R.id.bt_confirm_new_password).performClick();
        waitFor(reset::isFinishing);
        assertEquals(NavigationActivity.class.getName(),
                shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        // Signing in with the new password proves the reset reached the server.
        TestSupport.signIn(context, "olena@example.com", "new-password-2");
        assertTrue(PrefsUtils.isLoggedIn(context));
    }

    /** Picks a small picture in the gallery that the edit screen's avatar button opens. */
    private void pickPicture() {
        // The avatar button must start an activity for a result; its intent is taken so the test
        // can answer it.
        click(R.id.tv_change_avatar);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 bitmap encoded as PNG; PNG is lossless, so the quality value of 100 has no
        // effect.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The bytes are registered under the URI, so the app reads them when it opens the picked
        // picture.
        shadowOf(context.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // Earlier toasts are cleared, so the checks after the result see only toasts from handling
        // the picture.
        ShadowToast.reset();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void aPickedPictureIsUploadedAndBecomesTheAvatar() throws Exception {
        openProfile(true);
        tap(root, "Редагувати");
        pickPicture();

        waitFor(() -> ShadowToast.showedToast(context.getString(R.string.avatar_change)));
        // The stored image is a base64 JPEG data URI even though a PNG was picked.
        waitFor(() -> PrefsUtils.getString(context, "image").startsWith("data:image/jpeg;base64,"));
        // After the upload the profile is shown again.
        assertTrue(shown() instanceof ProfileFragment);
    }

    @Test
    public void refusedAvatarAndTimeZoneRequestsOfAnEndedSessionAreShownAsFailures() throws Exception {
        openProfile(true);
        // The password is changed on another device, which ends this session.
        Map<String, String> fields = new HashMap<>();
        fields.put("old_password", "password123");
        fields.put("new_password", "other-password");
        // This request goes straight to the API with the app's own headers, so the app is unaware
        // of it.
        assertTrue(App.apiService.changePassword(ApiUtils.getHeaders(context), fields).execute().isSuccessful());
        tap(root, "Редагувати");
        // Opening the edit screen already sends a request, and the server answers it with its
        // token error code.
        waitFor(() -> ShadowToast.showedToast("token.invalid"));
        pickPicture();
        // The upload fails with the same code, the success toast never appears and the edit screen
        // stays.
        waitFor(() -> ShadowToast.showedToast("token.invalid"));
        assertFalse(ShadowToast.showedToast(context.getString(R.string.avatar_change)));
        assertTrue(shown() instanceof EditProfileFragment);

        activity.onBackPressed();
        tap(root, "Налаштування");
        click(R.id.layoutTimezone);
        // A failed load of the time zones shows the generic retry text, not the server's code.
        waitFor(() -> ShadowToast.showedToast(context.getString(R.string.request_fail_retry)));
        click(R.id.btnSave);
        // Saving with no loaded list keeps the time zone screen open.
        assertTrue(shown() instanceof TimezoneFragment);
    }

    @Test
    public void theSupportButtonOpensTheSupportPage() throws Exception {
        // A guest can reach support as well.
        openProfile(false);
        tap(root, "Підтримка");
        tap(root, "Написати в підтримку");
        // The support button starts an activity whose data is the support page address.
        assertEquals("https://tvservice.example/support/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void addedPhoneIsConfirmedOnlyWithTheSmsCode() throws Exception {
        openProfile(true);
        tap(root, "Редагувати");
        click(R.id.et_edit_phone);
        // On the phone screen the number is typed into the view that has the e-mail field's id.
        type(R.id.et_edit_email, "");
        // An empty number is refused with a toast before any request is sent.
        assertEquals("Заповніть усі поля", toastAfter(R.id.bt_continue));

        // A local number; the SMS is found under its +380 form, so it is sent in international
        // format.
        type(R.id.et_edit_email, "0931234567");
        click(R.id.bt_continue);
        waitFor(() -> shown() instanceof SmsCodeFragment);
        assertEquals(1, BackendServer.outbox("+380931234567").size());
        String sms = BackendServer.outbox("+380931234567").get(0);
        // The code is the last CODE_LENGTH characters of the SMS.
        String code = sms.substring(sms.length() - BackendServer.CODE_LENGTH);

        ShadowToast.reset();
        // The wrong code always differs from the real one: if the real one is "000000", then
        // "111111" is typed instead.
        type(R.id.code_view, code.equals("000000") ? "111111" : "000000");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A wrong code shows a toast, keeps the code screen open and leaves the old number on the
        // server.
        assertEquals(context.getString(R.string.new_phone_not_verification), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof SmsCodeFragment);
        assertEquals("+380501234567", App.apiService.getUserDetails(ApiUtils.getAuthToken(context)).execute()
                .body().getUser().getPhone());

        ShadowToast.reset();
        type(R.id.code_view, code);
        // Entering the right code needs no button and leads to the confirmation screen.
        waitFor(() -> shown() instanceof ParentalControlApprovedFragment);
        assertTrue(text(root).contains("Номер телефону успішно підтверджено"));
        // The toasts were reset, so a null here means the right code raised no toast at all.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals("+380931234567", App.apiService.getUserDetails(ApiUtils.getAuthToken(context)).execute()
                .body().getUser().getPhone());
    }

    @Test
    public void chosenTimeZoneIsSavedOnTheServer() throws Exception {
        openProfile(true);
        tap(root, "Налаштування");
        click(R.id.layoutTimezone);
        // The zones come from the server, so the test waits until the option's label is shown.
        waitFor(() -> text(root).contains("Мінус 2 години"));
        tap(root, "Мінус 2 години");
        ShadowToast.reset();
        click(R.id.btnSave);
        waitFor(() -> ShadowToast.showedToast("Часовий пояс збережено"));
        // The server stores "Мінус 2 години" as "-02".
        assertEquals("-02", App.apiService.getUserDetails(ApiUtils.getAuthToken(context)).execute()
                .body().getUser().getTimeZone());
    }

    @Test
    public void chosenLanguageIsStoredAndAppliedOnRestart() throws Exception {
        openProfile(true);
        tap(root, "Налаштування");
        // Picking a language stores "ru", finishes the activity and starts NavigationActivity
        // again.
        tap(root, "Русский");
        assertEquals("ru", PrefsUtils.getString(context, "Language"));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), restart.getComponent().getClassName());
        // The restarted activity is built from the restart intent, so it is checked for Russian
        // resources and menu labels.
        NavigationActivity restarted = Robolectric.buildActivity(NavigationActivity.class, restart).setup().get();
        assertEquals("ru", restarted.getResources().getConfiguration().locale.getLanguage());
        assertEquals("ТВ\nРадио\nПрофиль\nФильмы\n", text(restarted.findViewById(R.id.llMenu)));
    }

    @Test
    public void deviceIsAddedThroughTheDevicesScreens() throws Exception {
        openProfile(true);
        // No row of the profile opens the devices screen: it is shown the way the profile shows its screens.
        ((ProfileFragment) shown()).showFragment(new DevicesFragment(), "DevicesFragment");
        // Each step is checked by its toolbar title: the list, the add screen, then the added
        // screen.
        assertEquals("Пристрої", title());
        click(R.id.bt_add_device);
        assertEquals("Додавання пристрою", title());
        type(R.id.et_your_code, "123456");
        click(R.id.bt_accept_device);
        assertEquals("Пристрій додано", title());
        click(R.id.bt_add_device_ok);
        // The OK button returns to the devices list.
        assertTrue(shown() instanceof DevicesFragment);
    }

    /** The dialog of the dialog fragment shown under the tag, once it is there. */
    private Dialog dialogTagged(String tag) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // A dialog fragment may be added after the tap returns, so the test waits for its tag
        // before reading the dialog.
        waitFor(() -> manager.findFragmentByTag(tag) != null);
        return ((DialogFragment) manager.findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void signOutClearsTheSessionAndTheProfileShowsAGuest() throws Exception {
        openProfile(true);
        tap(root, "Вийти");
        dialogTagged("DialogLogout").findViewById(R.id.tvCancel).performClick();
        // Cancel keeps the session.
        assertTrue(PrefsUtils.isLoggedIn(context));

        tap(root, "Вийти");
        dialogTagged("DialogLogout").findViewById(R.id.tvLogout).performClick();
        // Sign-out clears the login, makes the stored name read "null", starts
        // AuthorizationActivity and finishes the activity.
        assertFalse(PrefsUtils.isLoggedIn(context));
        assertEquals("null", PrefsUtils.getString(context, "NameKey"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorizationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A new activity is built as a guest, because the old one has finished.
        openProfile(false);
        assertTrue(text(root).contains("Увійти або зареєструватися"));
        assertFalse(text(root).contains("Олена"));
    }

    @Test
    public void guestOpeningSettingsIsAskedToSignIn() throws Exception {
        openProfile(false);
        ShadowToast.reset();
        tap(root, "Налаштування");
        // The toast is read without waiting, so a guest is refused at once, and the profile stays.
        assertEquals("Увійдіть в акаунт, щоб продовжити", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof ProfileFragment);
    }
}
