/*
 * Finishes email sign-up by collecting a password for an email and pass code passed in through
 * newInstance. Submitting runs two requests in sequence. First, verify sends the email, pass code
 * and password; on success the returned user id, subscription id, name and auth token are saved to
 * preferences. Then updateUserInfo sends the saved user id with the email, and only when that call
 * succeeds is the email-sent screen shown and the session saved. A failure at either step ends in
 * a toast, using the server's error text when one can be read.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.guide.ApiUtils;
import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.model.VerifySuccess;
import com.app.tv.mediacasttv.ui.activity.AuthorizationActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterViaEmailFragment extends Fragment {

    TextInputEditText passwordInput;

        Button signUpButton;

    TextView emailLabel;

    /**
     * Hold the most recently enqueued requests; each submit or update replaces the previous
     * reference.
     */
    Call<VerifySuccess> verifyCall;
    Call<DataError> userInfoCall;

    Activity activity;

    /**
     * Hands the confirmation text to a new EmailSentFragment and asks the host, which must be an
     * AuthorizationActivity, to swap it in under a fixed tag.
     */
    private void showEmailSentMessage() {
        String message = "Ми відправили вам лист!\nДотримуйтесь інструкцій з листа для завершення реєстрації";
        EmailSentFragment emailSentFragment = EmailSentFragment.newInstance(message);
        ((AuthorizationActivity) activity).replaceFragment(emailSentFragment, "EmailSentFragment");
    }

    private void submitPassword(View view) {
        String password = passwordInput.getText().toString();
        // A password is rejected when it is blank after trimming or shorter than eight characters,
        // e.g. "abc" (length 3) or eight spaces (blank once trimmed); both show the same toast and
        // send nothing.
        if (password.trim().isEmpty() || password.length() < 8) {
            PrefsUtils.showToast(activity, "Заповніть поля");
        } else {
            Map<String, String> headers = ApiUtils.getHeaders(activity);
            Map<String, String> data = new HashMap<>();
            // Both email and passCode come from the fragment arguments read in onCreate, so this
            // fragment must be created through newInstance.
            data.put("email", email);
            data.put("passCode", passCode);
            data.put("password", password);
            // The request is enqueued, so the callbacks run later on the main thread and use the
            // activity captured in onCreateView.
            verifyCall = App.apiService.verify(headers, data);
            verifyCall.enqueue(new Callback<VerifySuccess>() {
                @Override
                public void onResponse(Call<VerifySuccess> call, Response<VerifySuccess> response) {
                    // The status is compared only when the response is successful; an HTTP error
                    // has no body, and its error is read from the error body.
                    if (response.isSuccessful() && !response.body().getStatus().equals("error")) {
                        VerifySuccess userData = response.body();
                        // These four values are stored before updateUserInfo runs, because it
                        // reads the user id back from preferences under the same key.
                        PrefsUtils.saveString(activity, "UserIdKey", userData.getUser_id());
                        PrefsUtils.saveString(activity, "SubscriptionIdKey", userData.getSubscription_id());
                        PrefsUtils.saveString(activity, "NameKey", userData.getName());
                        PrefsUtils.saveString(activity, "TokenAuthKey", userData.getAuth_token());
                        updateUserInfo();
                    } else {
                        // A body is present here only when the request succeeded but reported
                        // status "error", so its own error text is used; otherwise the error body
                        // is parsed through the core Retrofit instance.
                        String error = response.body() != null ? response.body().getError()
                                : ApiUtils.parseError(App.coreRetrofit, response).getError();
                        if (error == null) {
                            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                        } else {
                            ApiUtils.showError(activity, error);
                        }
                    }
                }

                @Override
                public void onFailure(Call<VerifySuccess> call, Throwable t) {
                    // A network or conversion failure gets the same generic retry message as an
                    // unreadable server error.
                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                }
            });
        }
    }

    /**
     * Second step of sign-up: sends the user id saved by the verify step, together with the email
     * from the arguments, using the same kind of request headers.
     */
    private void updateUserInfo() {
        Map<String, String> data = new HashMap<>();
        data.put("id", PrefsUtils.getString(activity, "UserIdKey"));
        data.put("email", email);
        Map<String, String> headers = ApiUtils.getHeaders(activity);
        userInfoCall = App.apiService.updateEmail(headers, data);
        userInfoCall.enqueue(new Callback<DataError>() {
            @Override
            public void onResponse(Call<DataError> call, Response<DataError> response) {
                if (response.isSuccessful()) {
                    // The email-sent screen is shown before saveSession is called, so
                    // that call runs after the fragment replacement is requested.
                    showEmailSentMessage();
                    PrefsUtils.saveSession(activity);
                } else {
                    // Unlike the verify call, a failed response here is always read from the error
                    // body.
                    DataError error = ApiUtils.parseError(App.coreRetrofit, response);
                    if (error.getError() == null) {
                        PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                    } else {
                        ApiUtils.showError(activity, error.getError());
                    }
                }
            }

            @Override
            public void onFailure(Call<DataError> call, Throwable t) {
                PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
            }
        });
    }

    /**
     * Arguments go into a Bundle so that the values survive the fragment being recreated; they are
     * read back in onCreate.
     */
    public static RegisterViaEmailFragment newInstance(String passCode, String email) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("passCode", passCode);
        arguments.putSerializable("email", email);
        RegisterViaEmailFragment fragment = new RegisterViaEmailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Filled from the arguments in onCreate; they stay null if the fragment was created without
     * arguments.
     */
    String passCode;
    String email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both values are read back with the same keys that newInstance wrote them under.
            email = (String) getArguments().getSerializable("email");
            passCode = (String) getArguments().getSerializable("passCode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_via_email, container, false);
        // The host must be an AuthorizationActivity, because its back button is made visible on
        // the next line.
        activity = getActivity();
        ((AuthorizationActivity) activity).backButton.setVisibility(View.VISIBLE);
        signUpButton = (Button) view.findViewById(R.id.bt_sign_up_via_email);
        passwordInput = (TextInputEditText) view.findViewById(R.id.et_password);
        emailLabel = (TextView) view.findViewById(R.id.tv_mail);
        // onCreate runs before onCreateView, so email is already set when it is shown here.
        emailLabel.setText(email);
        signUpButton.setOnClickListener(viewOnListener -> submitPassword(viewOnListener));
        return view;
    }
}
