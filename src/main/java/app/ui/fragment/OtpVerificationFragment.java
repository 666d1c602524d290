/*
 * Checks a one-time code sent by SMS for the phone passed in the arguments under "message".
 * onCreateView starts the Play Services SMS retriever and a 30 second countdown that keeps the
 * resend control disabled. The broadcast receiver, registered in onResume and unregistered in
 * onStop, feeds a received message into the code view through onCodeReceived. When the code view
 * reports a complete code, verifyCode sends phone and code to the OTP endpoint and, on success,
 * replaces this screen with ConfirmPasswordFragment carrying both values. The host is cast to
 * AuthorizationActivity for the loading dialog and the fragment swap.
 */
package app.ui.fragment;

import listener.SmsCodeListener;

import android.app.Activity;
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

import androidx.fragment.app.Fragment;

import app.guide.ApiUtils;
import app.guide.NetworkUtils;
import app.prefs.PrefsUtils;
import app.sms.SmsRetrieverHelper;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.model.Identity;
import com.app.tv.mediacasttv.model.SuccessResult;
import com.app.tv.mediacasttv.ui.activity.AuthorizationActivity;
import com.app.tv.mediacasttv.util.MySMSBroadcastReceiver;
import com.app.tv.mediacasttv.util.VerificationCodeView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.tasks.Task;

public class OtpVerificationFragment extends Fragment implements SmsCodeListener {
    ImageView backImage;
    VerificationCodeView codeView;
    TextView changePhoneText;
    TextView sendAgainText;
    TextView timeLeftText;
    LinearLayout checkCodeLayout;
    TextView phoneText;
    TextView smsErrorText;
    /**
     * Cancelled in onPause and started again in onResume; CountDownTimer.start restarts from the
     * full 30 seconds, not from where it stopped.
     */
    CountDownTimer resendTimer;
    Activity activity;
    Call<SuccessResult> sendCodeCall;
    Call<Identity> verifyCall;
    MySMSBroadcastReceiver smsReceiver;

    String defaultText = "";
    String phone;

    private void verifyCode() {
        // Without a network no request is made, and the code view keeps its digits.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.no_internet_connection));
            return;
        }
        Map<String, String> headers = ApiUtils.getHeaders(activity);

        Map<String, String> body = new HashMap<String, String>();
        body.put("phone", phone);
        // The code is read from the view at send time; the success branch reads it again to pass
        // to the next screen.
        body.put("code", codeView.getTextString());

        ((AuthorizationActivity) activity).showDialog();
        verifyCall = App.apiService.verifyOtp(headers, body);
        verifyCall.enqueue(new Callback<Identity>() {
            @Override
            public void onResponse(Call<Identity> call, Response<Identity> response) {
                ((AuthorizationActivity) activity).hideLoading();
                // Retrofit gives a null body for non-2xx replies, so both HTTP errors and an
                // "error" status count as a wrong code and clear the input.
                if (response.body() == null || response.body().getStatus().equals("error")) {
                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.wrong_code));
                    codeView.reset();
                } else
                    ((AuthorizationActivity) activity).replaceFragment(ConfirmPasswordFragment.newInstance(phone, codeView.getTextString()), "ConfirmNewPasswordFragment");
            }

            @Override
            public void onFailure(Call<Identity> call, Throwable t) {
                ((AuthorizationActivity) activity).hideLoading();
                // Clearing the code on failure means a retry starts from an empty input.
                codeView.reset();
                PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
            }
        });
    }

    private void startCountdown() {
        // The resend control is disabled and greyed for the countdown and enabled again only in
        // onFinish.
        checkCodeLayout.setEnabled(false);
        timeLeftText.setTextColor(getResources().getColor(R.color.unActive));
        sendAgainText.setTextColor(getResources().getColor(R.color.unActive));
        resendTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Seconds come from integer division, so 29400 ms left shows as 29.
                timeLeftText.setText(getResources().getString(R.string.after) + " " + millisUntilFinished / 1000 + " " + getResources().getString(R.string.sec));

            }

            public void onFinish() {
                timeLeftText.setText(getResources().getString(R.string.now));
                timeLeftText.setTextColor(getResources().getColor(R.color.white));
                sendAgainText.setTextColor(getResources().getColor(R.color.white));
                checkCodeLayout.setEnabled(true);
            }
        }.start();
    }

    private void onBackClicked(View v) {
        activity.onBackPressed();
    }

    private void onCodeComplete(boolean completed) {
        // Only a complete code starts verification; partial input is ignored.
        if (completed) verifyCode();
    }

    public static OtpVerificationFragment newInstance(String param1) {
        Bundle args = new Bundle();

        OtpVerificationFragment fragment = new OtpVerificationFragment();
        // The phone number is stored under the key "message", which onCreate reads back into
        // phone.
        args.putSerializable("message", param1);
        fragment.setArguments(args);
        return fragment;
    }

    private void resendCode(View v) {

        Map<String, String> headers = ApiUtils.getHeaders(activity);
        Map<String, String> body = new HashMap<String, String>();
        body.put("phone", phone);
        // The request asks for a new code; its body holds only the phone and the type "signUp".
        body.put("type", "signUp");
        sendCodeCall = App.apiService.resendSmsCode(headers, body);
        sendCodeCall.enqueue(new Callback<SuccessResult>() {
            @Override
            public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                ((AuthorizationActivity) activity).hideLoading();
                try {
                    if (response.isSuccessful()) {
                        Toast.makeText(activity, R.string.code_resend, Toast.LENGTH_SHORT).show();
                        // A successful resend starts a fresh 30 second countdown, which disables
                        // the resend control again.
                        startCountdown();
                    } else {
                        // Error replies are parsed from the error body. An exception in parsing,
                        // or in anything after it, lands in the catch and shows the generic
                        // request-failure message.
                        DataError result = ApiUtils.parseError(App.coreRetrofit, response);
                        if (result.getError() == null) {
                            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                        } else {
                            ApiUtils.showError(activity, result.getError());
                        }
                    }
                } catch (Exception exc) {
                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                }
            }

            @Override
            public void onFailure(Call<SuccessResult> call, Throwable t) {
                // Exceptions raised while hiding the dialog or showing the toast are swallowed, so
                // this callback does not throw.
                try {
                    ((AuthorizationActivity) activity).hideLoading();
                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                } catch (Exception ex) {
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (resendTimer != null) resendTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resendTimer != null) resendTimer.start();

        try {
            IntentFilter intentFilter = new IntentFilter();
            // This is the SMS Retriever API's broadcast action, which Play Services sends when it
            // has retrieved a message.
            intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            if (Build.VERSION.SDK_INT >= 33) {
                // From API 33 a flag must be passed when registering a receiver for broadcasts
                // that are not system-only; the SMS comes from Play Services, another app, so
                // the receiver is exported.
                activity.registerReceiver(smsReceiver, intentFilter, android.content.Context.RECEIVER_EXPORTED);
            } else {
                activity.registerReceiver(smsReceiver, intentFilter);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // unregisterReceiver throws if the receiver is not registered, for example when
            // registration failed in onResume; that is caught and only printed.
            activity.unregisterReceiver(smsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCodeReceived(String sms) {
        // The whole received text is shown in the toast and also put into the code view.
        Toast.makeText(activity, getResources().getString(R.string.sms_got) + sms, Toast.LENGTH_LONG).show();
        codeView.setText(sms);
    }

    @Override
    public void onTimeout() {
        Toast.makeText(activity, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
    }

    /**
     * The helper returns a Task; success needs no action, and failure shows a short toast.
     */
    public void startSmsRetriever() {
        Log.d("OTP", "STARTED");
        SmsRetrieverHelper helper = SmsRetrieverHelper.getInstance(activity);
        Task<Void> myTask = helper.startSmsRetriever();
        myTask.addOnSuccessListener(OtpVerificationFragment::onSmsStarted);
        myTask.addOnFailureListener(this::onSmsStartFailed);
    }

    // nothing to do once the retriever has started
    private static void onSmsStarted(Void result) {
    }

    private void onSmsStartFailed(Exception e) {
        Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments phone stays null, and that null is then shown on screen and sent
            // in requests.
            phone = getArguments().getString("message");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmen_forgot_password_message, container, false);
        activity = getActivity();
        backImage = (ImageView) activity.findViewById(R.id.iv_back);
        if (backImage != null) {
            backImage.setVisibility(View.VISIBLE);
        }

        // The receiver is created here, before onResume first registers it, and gets this fragment
        // as its listener.
        smsReceiver = new MySMSBroadcastReceiver();
        smsReceiver.setListener(this);
        startSmsRetriever();
        codeView = (VerificationCodeView) view.findViewById(R.id.code_view);
        changePhoneText = (TextView) view.findViewById(R.id.tv_change_phone_number);
        sendAgainText = (TextView) view.findViewById(R.id.tv_send_again);
        timeLeftText = (TextView) view.findViewById(R.id.tv_time_left);
        checkCodeLayout = (LinearLayout) view.findViewById(R.id.ll_check_code);
        // Tapping the check-code layout asks for a new SMS; it responds only once the countdown
        // has enabled it.
        checkCodeLayout.setOnClickListener(this::resendCode);
        phoneText = (TextView) view.findViewById(R.id.tv_phone);
        smsErrorText = (TextView) view.findViewById(R.id.tv_sms_error);

        phoneText.setText(phone);

        // Changing the number goes back to the previous screen through the activity's back
        // handling.
        changePhoneText.setOnClickListener(this::onBackClicked);
        codeView.setCodeCompleteListener(this::onCodeComplete);

        // The countdown starts with the screen, so the first resend is possible only after 30
        // seconds.
        startCountdown();

        return view;
    }
}
