/*
 * Second login step: collects the code sent to a phone number or email address, verifies it and
 * opens the main screen. onCreate reads the address, login type and code type from the arguments.
 * loginType decides whether a completed code goes to the OTP endpoint or to the email endpoint. On
 * success the user id, auth token, name and a timestamp are saved to prefs, the session is
 * refreshed and NavigationActivity is started. An SMS Retriever plus a broadcast receiver,
 * registered only while the fragment is resumed, can fill in the code automatically. A 30-second
 * countdown keeps the resend button disabled, and every pending call and the timer are held in
 * fields so onDestroy can cancel them. The host is cast to AuthorizationActivity to show and hide
 * the loading dialog.
 */
package app.ui.fragment;

import navigator.IntroNavigator;
import listener.SmsCodeListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.guide.ApiUtils;
import app.guide.NetworkUtils;
import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.model.Identity;
import com.app.tv.mediacasttv.model.SuccessResult;
import com.app.tv.mediacasttv.model.VerifySuccess;
import com.app.tv.mediacasttv.ui.activity.AuthorizationActivity;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;
import com.app.tv.mediacasttv.util.MySMSBroadcastReceiver;
import com.app.tv.mediacasttv.util.VerificationCodeView;

import app.sms.SmsRetrieverHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.SuccessListener;

/**
 * As SmsCodeListener, it receives the code or a timeout from the receiver created in onCreateView.
 */
public class LoginSmsCodeFragment extends Fragment implements SmsCodeListener {


    Activity activity;
    VerificationCodeView codeView;
    TextView changePhoneText;
    TextView resendText;
    TextView timeLeftText;
    LinearLayout checkCodeButton;
    TextView phoneText;
    /**
     * Sent under the "phone" key in both the phone and email requests.
     */
    String phoneOrEmail;
    String loginType;
    /**
     * Sent as "type" in the resend request; it comes from the "type" argument.
     */
    String codeType;
    TextView smsErrorText;
    CountDownTimer countDownTimer;
    MySMSBroadcastReceiver smsReceiver;
    ImageView backButton;

    /**
     * Kept so onDestroy can cancel requests still in flight.
     */
    Call<VerifySuccess> verifySuccessCall;
    Call<SuccessResult> resendCall;
    Call<Identity> identityCall;

    /**
     * Returns with only a toast when there is no network, before any loading dialog is shown. A
     * response counts as success only if its body is present and its status is not "error";
     * anything else shows a retry toast and clears the entered code.
     */
    private void verifyPhoneCode() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.no_internet_connection));
            return;
        }

        Map<String, String> headers = ApiUtils.getHeaders(activity);
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneOrEmail);
        params.put("code", codeView.getTextString());


        ((AuthorizationActivity) activity).showDialog();
        identityCall = App.apiService.verifyOtp(headers, params);
        identityCall.enqueue(new Callback<Identity>() {
            @Override
            public void onResponse(Call<Identity> call, Response<Identity> response) {
                ((AuthorizationActivity) activity).hideLoading();
                if (response.body() != null && !response.body().getStatus().equals("error")) {
                    Identity identity = response.body();
                    PrefsUtils.saveString(activity, "UserIdKey", identity.getUser_id());
                    PrefsUtils.saveString(activity, "TokenAuthKey", identity.getAuth_token());
                    PrefsUtils.saveString(activity, "NameKey", identity.getName());
                    ApiUtils.refreshSession(activity);

                    PrefsUtils.saveLong(activity, System.currentTimeMillis());
                    IntroNavigator navigator = (IntroNavigator) activity;
                    goToNavigation();
                } else {
                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                    codeView.reset();
                }
            }

            @Override
            public void onFailure(Call<Identity> call, Throwable t) {
                ((AuthorizationActivity) activity).hideLoading();
                // A call cancelled in onDestroy lands here. The loading dialog is still hidden,
                // but the return skips the code reset and the toast.
                if (call.isCanceled()) return;
                codeView.reset();
                PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
            }
        });
    }

    /**
     * Disables the resend button and greys its texts, then counts down 30 000 ms in 1 000 ms
     * ticks. Integer division shows 29 for 29 500 ms left. When it finishes it restores white text
     * and re-enables the button. The field always holds the latest timer, for onResume and
     * onDestroy.
     */
    private void startCountdown() {
        checkCodeButton.setEnabled(false);
        timeLeftText.setTextColor(getResources().getColor(R.color.unActive));
        resendText.setTextColor(getResources().getColor(R.color.unActive));

        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftText.setText(getResources().getString(R.string.after) + " " + (millisUntilFinished / 1000) + " " + getResources().getString(R.string.sec));
            }

            @Override
            public void onFinish() {
                timeLeftText.setText(getResources().getString(R.string.now));
                timeLeftText.setTextColor(getResources().getColor(R.color.white));
                resendText.setTextColor(getResources().getColor(R.color.white));
                checkCodeButton.setEnabled(true);
            }
        }.start();
    }

    /**
     * Goes back to the previous screen so a different phone number or address can be entered.
     */
    private void onChangePhoneClick(View view) {
        activity.onBackPressed();
    }


    /**
     * Called by the code view with a completion flag; only a completed code starts verification.
     */
    private void onPhoneCodeComplete(boolean isCodeComplete) {
        if (isCodeComplete) {
            verifyPhoneCode();
        }
    }

    private void onEmailCodeComplete(boolean isCodeComplete) {
        if (isCodeComplete) {
            verifyEmailCode();
        }
    }

    /**
     * Deliberately does nothing; the receiver handles the code once it arrives.
     */
    private static void onSmsStartSuccess(Void aVoid) {
    }

    private void onSmsStartFailure(Exception e) {
        Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
    }


    /**
     * Each value is stored under the key that onCreate reads; "type" becomes codeType.
     */
    public static LoginSmsCodeFragment newInstance(String phoneOrEmail, String loginType, String type) {
        Bundle args = new Bundle();

        LoginSmsCodeFragment fragment = new LoginSmsCodeFragment();
        args.putSerializable("phoneOrEmail", phoneOrEmail);
        args.putSerializable("loginType", loginType);
        args.putSerializable("type", type);

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Starts the main screen without finishing the current activity.
     */
    private void goToNavigation() {
        Intent intent = new Intent(activity, NavigationActivity.class);
        startActivity(intent);
    }

    /**
     * Runs when the button enabled by the countdown is clicked. A 2xx response shows a toast and
     * restarts the countdown, which disables the button again. Otherwise the error body is parsed:
     * a null error gives a generic retry toast, and a present one is shown by ApiUtils. Any
     * exception while handling the response gives the request-failed toast.
     */
    private void resendCode(View view) {
        Map<String, String> headers = ApiUtils.getHeaders(activity);
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneOrEmail);
        params.put("type", codeType);

        resendCall = App.apiService.resendSmsCode(headers, params);
        resendCall.enqueue(new Callback<SuccessResult>() {
            @Override
            public void onResponse(@NonNull Call<SuccessResult> call,
                                   @NonNull Response<SuccessResult> response) {
                ((AuthorizationActivity) activity).hideLoading();
                try {
                    if (response.isSuccessful()) {
                        Toast.makeText(activity, R.string.code_resend, Toast.LENGTH_SHORT).show();
                        startCountdown();
                    } else {
                        DataError error = ApiUtils.parseError(App.coreRetrofit, response);
                        if (error.getError() == null) {
                            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                        } else {
                            ApiUtils.showError(activity, error.getError());
                        }
                    }
                } catch (Exception e) {
                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SuccessResult> call, @NonNull Throwable t) {
                try {
                    ((AuthorizationActivity) activity).hideLoading();
                    if (call.isCanceled()) return;
                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Works like verifyPhoneCode but calls the email endpoint. It also saves the subscription id,
     * and it stores the entered address itself as the name. On failure it parses the error body,
     * clears the code and shows the error label.
     */
    private void verifyEmailCode() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.no_internet_connection));
            return;
        }

        Map<String, String> headers = ApiUtils.getHeaders(activity);
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneOrEmail);
        params.put("code", codeView.getTextString());
        ((AuthorizationActivity) activity).showDialog();

        verifySuccessCall = App.apiService.verifyEmail(headers, params);
        verifySuccessCall.enqueue(new Callback<VerifySuccess>() {
            @Override
            public void onResponse(Call<VerifySuccess> call, Response<VerifySuccess> response) {
                ((AuthorizationActivity) activity).hideLoading();
                if (response.body() != null && !response.body().getStatus().equals("error")) {
                    VerifySuccess verifyEmailResponse = response.body();
                    PrefsUtils.saveString(activity, "UserIdKey", verifyEmailResponse.getUser_id());
                    PrefsUtils.saveString(activity, "SubscriptionIdKey", verifyEmailResponse.getSubscription_id());
                    PrefsUtils.saveString(activity, "TokenAuthKey", verifyEmailResponse.getAuth_token());

                    PrefsUtils.saveString(activity, "NameKey", phoneOrEmail);
                    ApiUtils.refreshSession(activity);

                    PrefsUtils.saveLong(activity, System.currentTimeMillis());
                    goToNavigation();
                } else {
                    DataError error = ApiUtils.parseError(App.coreRetrofit, response);
                    if (error.getError() == null) {
                        PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                    } else {
                        ApiUtils.showError(activity, error.getError());
                    }
                    codeView.reset();
                    smsErrorText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<VerifySuccess> call, Throwable t) {
                ((AuthorizationActivity) activity).hideLoading();
                if (call.isCanceled()) return;
                PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                codeView.reset();
                smsErrorText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Cancels the countdown and the pending requests so their callbacks do not touch views or
     * start screens after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (identityCall != null) identityCall.cancel();
        if (verifySuccessCall != null) verifySuccessCall.cancel();
        if (resendCall != null) resendCall.cancel();
    }

    /**
     * CountDownTimer.start restarts from the full 30 seconds, so coming back to the screen resets
     * the resend wait. The receiver registered here is paired with the unregister in onPause. A
     * failed registration is only logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (countDownTimer != null) {
            countDownTimer.start();
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            // The broadcast action that the Play Services SMS Retriever sends when a matching SMS
            // arrives.
            intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            // On Android 13 and newer, a receiver for a non-system broadcast must declare whether
            // it is exported; this one is, since Play Services, another app, sends the SMS.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(smsReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                activity.registerReceiver(smsReceiver, intentFilter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Wrapped because unregistering a receiver that is not registered, for example after a
            // failed registration, throws.
            activity.unregisterReceiver(smsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the received code into the code view; the host's completion listener decides whether
     * verification then runs.
     */
    @Override
    public void onCodeReceived(String code) {
        Toast.makeText(activity, getResources().getString(R.string.sms_got) + code, Toast.LENGTH_LONG).show();
        codeView.setText(code);
    }

    @Override
    public void onTimeout() {
        Toast.makeText(activity, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
    }

    /**
     * The helper comes from a shared instance. A retriever that started needs no action, while a
     * failed start shows a toast.
     */
    public void startSmsRetriever() {
        Log.d("OTP", "STARTED");
        SmsRetrieverHelper helper = SmsRetrieverHelper.getInstance(activity);

        Task task = helper.startSmsRetriever();
        task.addOnSuccessListener((SuccessListener<Void>) LoginSmsCodeFragment::onSmsStartSuccess);

        task.addOnFailureListener(this::onSmsStartFailure);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Each argument was stored as a Serializable String and is cast back here.
            phoneOrEmail = (String) getArguments().getSerializable("phoneOrEmail");
            loginType = (String) getArguments().getSerializable("loginType");
            codeType = (String) getArguments().getSerializable("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_sms_code, container, false);

        activity = getActivity();
        // The back arrow belongs to the activity's layout, not this fragment's view, so it is
        // looked up on the activity.
        backButton = activity.findViewById(R.id.iv_back);
        backButton.setVisibility(View.VISIBLE);

        // Created here so onResume has a receiver to register; setListener routes its results to
        // onCodeReceived and onTimeout.
        smsReceiver = new MySMSBroadcastReceiver();
        smsReceiver.setListener(this);

        startSmsRetriever();

        codeView = view.findViewById(R.id.code_view);
        changePhoneText = view.findViewById(R.id.tv_change_phone_number);
        resendText = view.findViewById(R.id.tv_send_again);
        timeLeftText = view.findViewById(R.id.tv_time_left);
        checkCodeButton = view.findViewById(R.id.ll_check_code);
        // This button resends the code; verification is triggered by completing the code, not by a
        // click.
        checkCodeButton.setOnClickListener(this::resendCode);
        phoneText = view.findViewById(R.id.tv_phone);
        smsErrorText = view.findViewById(R.id.tv_sms_error);

        phoneText.setText(phoneOrEmail);
        changePhoneText.setOnClickListener(this::onChangePhoneClick);
        // Any value other than "phone" is treated as an email login.
        if (loginType.equals("phone")) {

            codeView.setCodeCompleteListener(this::onPhoneCodeComplete);

        } else {
            codeView.setCodeCompleteListener(this::onEmailCodeComplete);
        }

        // Starts at creation, so resending is blocked for the first 30 seconds.
        startCountdown();
        return view;
    }
}
