/*
 * Drives the screen where a user enters a code sent by SMS to a phone number, either to confirm
 * that number or, when the changing-password flag is set, to hand the code to the password-change
 * screen. A newInstance factory stores the arguments, and onCreate reads them back. onCreateView
 * starts the Play Services SMS Retriever, wires the views and starts a 30-second countdown that
 * locks the resend control. In the password flow it also asks the server to send a code. The
 * receiver registered in onStart and unregistered in onStop reports codes through the
 * SmsCodeListener callbacks. A completed code triggers verification or navigation, and Retrofit
 * callbacks report failures by toast.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.guide.ApiUtils;
import app.guide.NetworkUtils;
import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.model.VerifySuccess;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;
import com.app.tv.mediacasttv.util.MySMSBroadcastReceiver;
import com.app.tv.mediacasttv.util.VerificationCodeView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmsCodeFragment extends Fragment implements SmsCodeListener {

    /**
     * Created in onCreateView with this fragment as its listener. It must exist before onStart
     * registers it.
     */
    MySMSBroadcastReceiver smsReceiver;
    /**
     * Keys written by both factories and read back in onCreate.
     */
    private static final String ARG_PHONE = "phoneOrEmail", ARG_IS_CHANGING_PASS = "isChangingPass";
    /**
     * Sent as the "phone" parameter in every request and shown in phoneText.
     */
    String phoneOrEmail;
    VerificationCodeView codeView;
    Activity activity;
    LinearLayout checkCodeButton;
    TextView sendAgainText;
    TextView timeLeftText;
    TextView changePhoneText;
    TextView phoneText;
    Call<VerifySuccess> verifyCall;
    Call<DataError> resendCall;
    Call<DataError> phoneCheckCall;
    /**
     * Stays false when the one-argument factory was used, which selects the phone-verification
     * flow.
     */
    boolean isChangingPass = false;
    /**
     * Null until startResendTimer runs. It is cancelled in onPause and started again in onStart.
     */
    CountDownTimer resendTimer;

    /**
     * A successful start needs no action: the code arrives later through onCodeReceived or
     * onTimeout.
     */
    private static void onStartSuccess(Void unused) {
    }

    /**
     * Any failure to start the retriever gets the same generic toast; the exception is not
     * inspected.
     */
    private void onStartFailure(Exception e) {
        Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
    }

    /**
     * Stores no changing-pass flag, so onCreate keeps isChangingPass false.
     */
    public static SmsCodeFragment newInstance(String param1) {
        SmsCodeFragment fragment = new SmsCodeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PHONE, param1);
        fragment.setArguments(args);
        return fragment;
    }




    /**
     * The boolean is autoboxed to Boolean, which onCreate casts back.
     */
    public static SmsCodeFragment newInstance(String param, boolean isChangingPass) {
        SmsCodeFragment fragment = new SmsCodeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PHONE, param);
        args.putSerializable(ARG_IS_CHANGING_PASS,isChangingPass);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs only from onCreateView in the password flow. Without a network it shows a toast and
     * returns without sending anything.
     */
    private void sendPhoneCheck() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.no_internet_connection));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phoneOrEmail);
        // This call only asks the server to send a code; only a failure is shown.
        phoneCheckCall = App.apiService.sendCode(ApiUtils.getHeaders(activity), params);
        phoneCheckCall.enqueue(new Callback<DataError>() {

            @Override
            public void onResponse(Call<DataError> call, Response<DataError> response) {
                if (!response.isSuccessful())
                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
            }

            @Override
            public void onFailure(Call<DataError> call, Throwable t) {
                PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
            }
        });
    }

    /**
     * Sends the stored user id, the phone and the code typed into codeView. Without a network it
     * returns after a toast.
     */
    private void verifyCode() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.no_internet_connection));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", PrefsUtils.getString(activity, "UserIdKey"));
        params.put("phone", phoneOrEmail);
        params.put("code", codeView.getTextString());
        verifyCall = App.apiService.verifyPhone(ApiUtils.getHeaders(activity), params);
        verifyCall.enqueue(new Callback<VerifySuccess>() {

            @Override
            public void onResponse(Call<VerifySuccess> call, Response<VerifySuccess> response) {
                // Both checks must pass, so a 2xx reply whose status field is "error" still counts
                // as a failed verification.
                if (response.isSuccessful() && !response.body().getStatus().equals("error"))
                    ((NavigationActivity) activity).replaceFragment(ParentalControlApprovedFragment.newInstance("Номер телефону успішно підтверджено"), "NewPhoneAddedSuccess");
                else
                    PrefsUtils.showToast(activity, getContext().getString(R.string.new_phone_not_verification));
            }

            @Override
            public void onFailure(Call<VerifySuccess> call, Throwable t) {
                PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
            }
        });
    }

    // Keeps the resend button disabled until the 30 s countdown ends
    private void startResendTimer() {
        checkCodeButton.setEnabled(false);
        // Both labels stay dimmed while the control is disabled, and onFinish turns them white
        // again.
        timeLeftText.setTextColor(getResources().getColor(R.color.unActive));
        sendAgainText.setTextColor(getResources().getColor(R.color.unActive));
        // 30000 ms in 1000 ms ticks. onTick shows whole seconds by integer division, so 29400 ms
        // left shows as 29.
        resendTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                timeLeftText.setText(getResources().getString(R.string.after) + " " + millisUntilFinished / 1000 + " " + getResources().getString(R.string.sec));
            }

            public void onFinish() {
                timeLeftText.setText(getResources().getString(R.string.now));
                timeLeftText.setTextColor(getResources().getColor(R.color.white));
                sendAgainText.setTextColor(getResources().getColor(R.color.white));
                checkCodeButton.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ticks while the fragment is not in the foreground.
        if (resendTimer != null) resendTimer.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // CountDownTimer.start counts again from the full 30 s, so returning after a pause resets
        // the countdown rather than resuming it. The first onStart follows onCreateView, which
        // already started the timer, so that run also restarts it.
        if (resendTimer != null) resendTimer.start();

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
            // From API 33 the receiver is registered as exported, since Play Services, another app,
            // sends the SMS; older versions take no such flag.
            if (Build.VERSION.SDK_INT >= 33) activity.registerReceiver(smsReceiver, intentFilter, android.content.Context.RECEIVER_EXPORTED);
            else activity.registerReceiver(smsReceiver, intentFilter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // unregisterReceiver throws IllegalArgumentException when registration in onStart
            // failed, and the catch absorbs it.
            activity.unregisterReceiver(smsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCodeReceived(String code) {
        // The code is appended directly to the localized text with no separator, then written into
        // codeView.
        Toast.makeText(activity, getResources().getString(R.string.sms_got) + code,Toast.LENGTH_LONG).show();
        codeView.setText(code);

    }

    @Override
    public void onTimeout() {
        // Only a toast is shown here; the retriever is not started again.
        Toast.makeText(activity, getResources().getString(R.string.try_again),Toast.LENGTH_LONG).show();
    }

    /**
     * Asks Play Services to watch for a matching SMS. The outcome arrives later as an
     * SMS_RETRIEVED broadcast to smsReceiver, while the task listeners only report whether
     * watching began.
     */
    public void startSmsRetriever() {
        Log.d("OTP", "STARTED");
        Task<Void> task = SmsRetriever.getClient(activity).startSmsRetriever();
        task.addOnSuccessListener(unused -> onStartSuccess(unused));
        task.addOnFailureListener(e -> onStartFailure(e));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phoneOrEmail = (String) getArguments().getSerializable(ARG_PHONE);
            // Checked for null because the one-argument factory never sets this key.
            if (getArguments().getSerializable(ARG_IS_CHANGING_PASS) != null)
                isChangingPass = (Boolean) getArguments().getSerializable(ARG_IS_CHANGING_PASS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_sms_code, container, false);
        activity = getActivity();
        smsReceiver = new MySMSBroadcastReceiver();
        smsReceiver.setListener(this);
        // Started before the views are looked up; this is safe because its results arrive
        // asynchronously through the receiver.
        startSmsRetriever();
        codeView = view.findViewById(R.id.code_view);
        changePhoneText = view.findViewById(R.id.tv_change_phone_number);
        sendAgainText = view.findViewById(R.id.tv_send_again);
        timeLeftText = view.findViewById(R.id.tv_time_left);
        checkCodeButton = view.findViewById(R.id.ll_check_code);
        // Clicks request a new code through onResendClick, and startResendTimer keeps this control
        // disabled during each countdown.
        checkCodeButton.setOnClickListener(this::onResendClick);

        phoneText = view.findViewById(R.id.tv_phone);
        phoneText.setText(phoneOrEmail);

        PrefsUtils.getString(activity, "isSetPassword");

        // Only the password flow asks the server to send a code from this screen.
        if (isChangingPass)
            sendPhoneCheck();

        codeView.setCodeCompleteListener((complete) -> onCodeComplete(complete));

        changePhoneText.setOnClickListener((this::onChangePhoneClick));

        startResendTimer();
        return view;
    }

    /**
     * An incomplete code is ignored. The phone flow verifies with the server, while the password
     * flow passes the phone and the typed code to ChangePasswordFragment without checking them
     * here.
     */
    private void onCodeComplete(boolean complete) {
        if (complete)
            if (!isChangingPass)
                verifyCode();
            else
                ((NavigationActivity) activity).replaceFragment(ChangePasswordFragment.newInstance(phoneOrEmail, codeView.getTextString(),"ChangeWithPhone"), "ChangeOrAddPasswordFragment");
    }

    /**
     * Asks the server, through updatePhone, to send the code again. A loading dialog is shown, and
     * both callbacks hide it.
     */
    private void onResendClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.no_internet_connection));
            return;
        }
        Map<String, String> headers = ApiUtils.getHeaders(activity);
        Map<String, String> params = new HashMap<>();
        params.put("id", PrefsUtils.getString(activity, "UserIdKey"));
        params.put("phone", phoneOrEmail);
        ((NavigationActivity) activity).showDialog();

        resendCall = App.apiService.updatePhone(headers, params);
        resendCall.enqueue(new Callback<DataError>() {

            @Override
            public void onResponse(Call<DataError> call, Response<DataError> response) {
                ((NavigationActivity) activity).hideLoading();
                // The try covers parsing the error body; any exception there falls back to the
                // generic retry toast.
                try {
                    if (response.isSuccessful()) {
                        Toast.makeText(activity, R.string.code_resend, Toast.LENGTH_SHORT).show();
                        // The control was disabled until the previous countdown finished, so this
                        // starts a fresh 30 s lockout.
                        startResendTimer();
                    } else {
                        final DataError error = ApiUtils.parseError(App.coreRetrofit, response);
                        // A parsed error without a message gets a generic user-info text instead
                        // of the server's own error.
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
            public void onFailure(Call<DataError> call, Throwable t) {
                // The empty catch drops exceptions raised when the activity is no longer usable.
                try {
                    ((NavigationActivity) activity).hideLoading();
                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                } catch (Exception e) {
                }
            }
        });
    }

    private void onChangePhoneClick(View view) {
        // Going back returns to the previous screen, where the number can be entered again.
        activity.onBackPressed();
    }
}
