/*
 * Collects an email address or phone number from the user and sends it to the account API, then
 * moves to a confirmation screen when the call succeeds. A tap on the continue button runs
 * onContinueClick, which checks the text's format to decide between email and phone and rewrites
 * phone numbers into a single leading-plus form. It then calls sendEmailCode or sendPhoneCode.
 * Both senders disable the button while their Retrofit call is in flight and re-enable it in every
 * callback, then either swap in the next fragment through NavigationActivity or show a server
 * error or a generic retry toast. A title in the arguments switches the screen to phone mode, and
 * a phone passed as well forwards straight to the SMS code screen for that number.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.guide.ApiUtils;
import app.guide.NetworkUtils;
import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddEmailOrPhoneFragment extends Fragment {

    Toolbar toolbar;
    TextView mainTitle,editTitle;
    Button continueButton;
    EditText inputField;
    /**
     * userInput first holds the phone from the arguments, until onCreateView uses it, and later
     * the normalized text about to be sent; a non-null pageTitle is what switches the layout to
     * phone mode.
     */
    String userInput = null,pageTitle = null;
    /**
     * Assigned only in onCreateView, so every helper that reads it depends on the view having been
     * built; the touch and click handlers that call those helpers are themselves attached there.
     */
    Activity activity;
    /**
     * Holds the most recent update request; each send replaces it with a new call.
     */
    Call<DataError> verifyCall;

    /**
     * Hide the keyboard when the root view is touched.
     * @param v The touched view.
     * @param event The motion event.
     * @return False to allow further propagation.
     */
    private boolean onTouchHideKeyboard(View v, MotionEvent event) {
        PrefsUtils.hideKeyboard(v, activity);
        return false;
    }

    /**
     * Show input field for adding email or phone number.
     * @param title Title to display based on input type.
     * @return New fragment instance.
     */
    public static AddEmailOrPhoneFragment newInstance(String title) {
        Bundle arguments = new Bundle();
        // A String stored with putSerializable is still a String, so onCreate can read it back
        // with getString under the same key.
        arguments.putSerializable("title", title);
        AddEmailOrPhoneFragment addEmailOrPhoneFragment = new AddEmailOrPhoneFragment();
        addEmailOrPhoneFragment.setArguments(arguments);
        return addEmailOrPhoneFragment;
    }

    /**
     * Show input field prefilled with an existing phone number.
     * @param title Title to display based on input type.
     * @param phone Phone number to show in the field.
     * @return New fragment instance.
     */
    public static AddEmailOrPhoneFragment newInstanceWithPhone(String title, String phone) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("title", title);
        // The presence of this key is what makes onCreateView forward straight to the SMS code
        // screen instead of waiting for input.
        arguments.putSerializable("phone", phone);
        AddEmailOrPhoneFragment addEmailOrPhoneFragment = new AddEmailOrPhoneFragment();
        addEmailOrPhoneFragment.setArguments(arguments);
        return addEmailOrPhoneFragment;
    }

    /**
     * Send email verification.
     */
    private void sendEmailCode() {
        // Without a connection no request is built, the button stays enabled and only a toast is
        // shown.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.no_internet_connection));
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The stored user id and the new email travel together in one form map.
        params.put("id", PrefsUtils.getString(activity, "UserIdKey"));
        params.put("email", userInput);

        // Disabled before enqueueing so a second tap cannot start a parallel request; every
        // callback branch below re-enables it first.
        continueButton.setEnabled(false);
        verifyCall = App.apiService.updateEmail(ApiUtils.getAuthToken(activity), params);
        verifyCall.enqueue(new Callback<DataError>() {
            @Override
            public void onResponse(Call<DataError> call, Response<DataError> response) {
                continueButton.setEnabled(true);

                if (response.isSuccessful()) {
                    // The next screen appears only when the HTTP code is successful and the body's
                    // status is anything other than "error".
                    if (response.body() != null && !response.body().getStatus().equals("error")) {
                        ((NavigationActivity) activity).replaceFragment(EmailSentFragment.newInstance("Ми відправили вам лист!\n" +
                                "Дотримуйтесь інструкцій з листа для завершення прив'язки емейлу"), "EmailSentFragment");
                        return;
                    }
                    // This is reached with a successful HTTP code and an "error" status, or with no
                    // body. With a message the server's error is shown instead of the generic retry toast.
                    DataError dataError = response.body();
                    if (dataError != null && dataError.getError() != null) {
                        ApiUtils.showError(activity, dataError.getError());
                        return;
                    }
                }
                // Reached for non-successful HTTP codes, and for successful ones whose body has no
                // error message to show.
                PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
            }

            @Override
            public void onFailure(Call<DataError> call, Throwable t) {
                continueButton.setEnabled(true);
                // Network failures and bodies that cannot be converted both end here with the same
                // retry toast.
                PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
            }
        });
    }

    /**
     * Send phone verification code.
     */
    private void sendPhoneCode() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.no_internet_connection));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", PrefsUtils.getString(activity, "UserIdKey"));
        params.put("phone", userInput);

        // Same guard as the email path: the button stays disabled until one of the callbacks runs.
        continueButton.setEnabled(false);
        verifyCall = App.apiService.updatePhone(ApiUtils.getAuthToken(activity), params);
        verifyCall.enqueue(new Callback<DataError>() {
            @Override
            public void onResponse(Call<DataError> call, Response<DataError> response) {
                continueButton.setEnabled(true);

                // Unlike the email path, the HTTP code is not checked here; any response whose
                // body exists and is not marked "error" moves on to the SMS screen with the
                // normalized number.
                if (response.body() != null && !response.body().getStatus().equals("error")) {
                    ((NavigationActivity) activity).replaceFragment(SmsCodeFragment.newInstance(userInput), "ChangePhoneFragment");
                } else {
                    // A body with status "error" carries the message; with no body, the error is
                    // parsed from the raw response through the core Retrofit instance.
                    DataError dataError = response.body() != null ? response.body() : ApiUtils.parseError(App.coreRetrofit, response);

                    if (dataError.getError() == null)
                        PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                    else
                        ApiUtils.showError(activity, dataError.getError());
                }
            }

            @Override
            public void onFailure(Call<DataError> call, Throwable t) {
                continueButton.setEnabled(true);
                // A cancelled call also reports through onFailure; the toast is shown only when
                // the call was not cancelled.
                if (!call.isCanceled())
                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
            }
        });
    }

    /**
     * Validate input and send either email or phone when continue is clicked.
     * @param v The clicked view.
     */
    private void onContinueClick(View v) {

        // Empty text shows the fill-all-fields toast and sends nothing.
        if (!inputField.getText().toString().isEmpty()) {

            // Lower-casing evens out email case and leaves digits and '+' as they are, so phone
            // numbers pass through unchanged.
            userInput = inputField.getText().toString().toLowerCase();

            // Check if user entered an email or a phone number
            if (PrefsUtils.isEmail(userInput)) {

                // The email check runs first, so text that would pass both checks is sent as an
                // email; text that passes neither produces no request and no message.
                sendEmailCode();

            } else if (PrefsUtils.isPhone(userInput)) {

                // Traced: "0501234567" gets "+38" and becomes "+380501234567"; "80501234567" gets
                // "+3" and becomes the same; "380501234567" gets "+" and becomes the same; input
                // that already starts with "+" is left for the rules below.
                if (this.userInput.startsWith("0")) {
                    userInput = "+38" + userInput;
                } else if (this.userInput.startsWith("8")) {
                    userInput = "+3" + userInput;
                } else if (this.userInput.startsWith("3")) {
                    userInput = "+" + userInput;
                }

                // Catches a missing digit after the plus: "30501234567" is first turned into
                // "+30501234567" above and then into "+380501234567" here.
                if (this.userInput.startsWith("+30")) {
                    this.userInput = this.userInput.replace("+30", "+380");
                }
                if (this.userInput.startsWith("30")) {
                    this.userInput = this.userInput.replace("30", "+380");
                }
                if (this.userInput.startsWith("+0")) {
                    // Traced: "+0501234567" becomes "+380501234567".
                    this.userInput = this.userInput.replace("+0", "+380");
                }

                // The number is checked again after rewriting, and only a result that still passes
                // is sent; anything else gets the format toast.
                if (PrefsUtils.isPhone(userInput))
                    sendPhoneCode();
                else
                    PrefsUtils.showToast(activity, "Введіть телефон у правильному форматі");

            }

        } else {
            PrefsUtils.showToast(activity, getResources().getString(R.string.fill_all_fills));

        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PrefsUtils.getString(activity, "isSetPassword");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments exist only when the fragment was built through one of the factory methods.
        if (getArguments() != null) {
            pageTitle = getArguments().getString("title");

            // Load existing phone if passed in arguments
            if (getArguments().getString("phone") != null)
                userInput = getArguments().getString("phone");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_email_or_phone, container, false);
        // Touching the background hides the keyboard.
        v.setOnTouchListener((touchedView, event) -> onTouchHideKeyboard(touchedView, event));

        activity = getActivity();
        toolbar = activity.findViewById(R.id.toolbar);
        // The email title and email keyboard are the defaults; the phone-mode block below
        // overrides both.
        toolbar.setTitle("Додавання email");

        inputField = v.findViewById(R.id.et_edit_email);
        inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        continueButton = (Button) v.findViewById(R.id.bt_continue);

        mainTitle = v.findViewById(R.id.tv_main_title);
        editTitle = v.findViewById(R.id.tv_edit_title);

        continueButton.setOnClickListener(clickedView -> onContinueClick(clickedView));

        // From arguments
        if (pageTitle != null) {

            // A phone in the arguments means the number is already known, so the screen forwards
            // at once to SMS entry with the second flag set. Clearing userInput stops that forward
            // from repeating when the view is created again, since onCreate, which reads the
            // arguments, does not run again.
            if (userInput != null) {
                ((NavigationActivity) activity).replaceFragment(SmsCodeFragment.newInstance(userInput, true), "ChangePhoneFragment");
                userInput = null;
            }

            mainTitle.setText(pageTitle);
            editTitle.setText(getContext().getString(R.string.phone));
            // Phone mode swaps in the phone keyboard and the phone labels.
            inputField.setInputType(InputType.TYPE_CLASS_PHONE);
            toolbar.setTitle(getContext().getString(R.string.adding_phone));
        }

        return v;
    }
}
