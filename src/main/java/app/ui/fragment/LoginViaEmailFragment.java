/*
 * Second step of email sign-in: the email chosen earlier arrives as an argument and is shown in a
 * TextView, and the user types a password. Sign-in posts identity and password. A reply with an
 * auth token stores the user's id, token and name, calls ApiUtils.refreshSession and starts
 * NavigationActivity. The forgot-password link asks the server for a reset and then opens
 * OtpVerificationFragment for the same email. The host must be an AuthorizationActivity with an
 * iv_back view, and both pending calls are cancelled in onDestroy.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.guide.ApiUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.DataLoginUser;
import com.app.tv.mediacasttv.model.SuccessResult;
import com.app.tv.mediacasttv.ui.activity.AuthorizationActivity;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;
import com.google.android.material.textfield.TextInputEditText;

import app.prefs.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.dialog.WrongPasswordDialog;

public class LoginViaEmailFragment extends Fragment {
    String email;
    TextInputEditText passwordField;
    TextView emailView;
    Button signInButton;
    TextView forgotPasswordView;
    Activity activity;
    ImageView backButton;

    /**
     * The pending sign-in and reset calls, kept so onDestroy can cancel them; each tap replaces
     * the stored call.
     */
    Call<DataLoginUser> loginCall;
    Call<SuccessResult> resetCall;

    public LoginViaEmailFragment() {

    }

    /**
     * Stores the email under the "email" argument key, which onCreate reads back; both sides must
     * use the same key.
     */
    public static LoginViaEmailFragment newInstance(String email) {
        Bundle args = new Bundle();
        LoginViaEmailFragment fragment = new LoginViaEmailFragment();
        args.putSerializable("email", email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, email stays null.
        if (getArguments() != null) {
            email = (String) getArguments().getSerializable("email");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_via_email, container, false);

        activity = getActivity();
        // The back arrow belongs to the host activity's layout, not this fragment's, and is made
        // visible whenever this view is created.
        backButton = activity.findViewById(R.id.iv_back);
        backButton.setVisibility(View.VISIBLE);

        passwordField = view.findViewById(R.id.et_password);
        emailView = view.findViewById(R.id.tv_mail);
        signInButton = view.findViewById(R.id.bt_sign_in_via_email);
        forgotPasswordView = view.findViewById(R.id.tv_forgot_password);

        // A null transformation method turns off masking, so the password shows as typed.
        passwordField.setTransformationMethod(null);
        emailView.setText(email);

        signInButton.setOnClickListener(clickedView -> {
            attemptLogin(clickedView);
        });

        forgotPasswordView.setOnClickListener(clickedView -> {
            requestPasswordReset(clickedView);
        });

        return view;
    }

    private void attemptLogin(View view) {
        // A null or empty text is rejected with the enter-password prompt.
        if(passwordField.getText()!=null && !passwordField.getText().toString().isEmpty()){

            Map<String,String> heders = ApiUtils.getHeaders(activity);
            //create param map
            Map<String,String> params = new HashMap<>();
            // The server receives the email as "identity" along with the typed password, using the
            // shared auth headers.
            params.put("identity",email);
            params.put("password",passwordField.getText().toString());
            ((AuthorizationActivity)activity).showDialog();
            loginCall = App.apiService.login(heders,params);
            loginCall.enqueue(new Callback<DataLoginUser>() {
                @Override
                public void onResponse(Call<DataLoginUser> call, Response<DataLoginUser> response) {
                    ((AuthorizationActivity)activity).hideLoading();
                    // Possible replies: no body gives the retry toast. Status "error" with an
                    // error text opens WrongPasswordDialog, and without one gives the retry toast.
                    // Any other status with a token signs in, and without a token a fixed toast is
                    // shown instead.
                    if (response.body() != null) {
                        if (!response.body().getStatus().equals("error")) {
                            if (response.body().getAuthToken() != null) {
                                //save user id, token and name
                                DataLoginUser dataLoginUser = (DataLoginUser) response.body();
                                // These preference keys and the saved headers are what later
                                // authenticated requests read, so refreshSession must follow the
                                // token write.
                                PrefsUtils.saveString(activity, "UserIdKey", dataLoginUser.getUserId());
                                PrefsUtils.saveString(activity, "TokenAuthKey", dataLoginUser.getAuthToken());
                                PrefsUtils.saveString(activity, "NameKey", dataLoginUser.getName());
                                ApiUtils.refreshSession(activity);
                                // PrefsUtils.saveLong records the current time in milliseconds
                                // under a key that PrefsUtils itself chooses.
                                PrefsUtils.saveLong(activity, System.currentTimeMillis());

                                // NavigationActivity is started without finishing the host, so the
                                // host stays beneath it on the back stack.
                                openNavigation();
                            } else {
                                PrefsUtils.showToast(activity, "Ваша пошта не підтверджена!");
                            }
                        } else {
                            if (response.body().getError() != null) {
                                try {
                                    WrongPasswordDialog wrongPasswordDialog = new WrongPasswordDialog();
                                    // The dialog is shown through the child fragment manager. If
                                    // showing fails, for example after the state was saved, the
                                    // exception is printed and no message appears.
                                    wrongPasswordDialog.show(getChildFragmentManager().beginTransaction(), "DialogWrongPassword");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                            }
                        }

                    } else {
                        PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                    }
                }

                @Override
                public void onFailure(Call<DataLoginUser> call, Throwable t) {
                    ((AuthorizationActivity)activity).hideLoading();
                    // onDestroy cancels pending calls, and a cancelled call lands here. Loading is
                    // still hidden first, and returning early keeps the retry toast from showing
                    // for a screen that is gone.
                    if (call.isCanceled()) return;
                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                }
            });
        }else {
            PrefsUtils.showToast(activity, "Введіть пароль");
        }
    }

    /**
     * The reset is sent for the argument email with no check. Any HTTP reply, successful or not,
     * opens the OTP screen, while a network failure only hides the loader.
     */
    private void requestPasswordReset(View view) {
        Map<String,String> map = new HashMap<>();
        map.put("identity",email);
        ((AuthorizationActivity)activity).showDialog();
        resetCall = App.apiService.resetPassword(ApiUtils.getHeaders(activity),map);
        resetCall.enqueue(new Callback<SuccessResult>() {
            @Override
            public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                ((AuthorizationActivity)activity).hideLoading();
                openForgotPassword();
            }

            @Override
            public void onFailure(Call<SuccessResult> call, Throwable t) {
                ((AuthorizationActivity)activity).hideLoading();
            }
        });
    }

    /**
     * The pending requests end with the screen, so their answers do not start screens from it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginCall != null) loginCall.cancel();
        if (resetCall != null) resetCall.cancel();
    }

    /**
     * The OTP screen gets the same email and replaces this one under the tag
     * "ForgotPasswordFragment".
     */
    private void openForgotPassword() {
        ((AuthorizationActivity) activity).replaceFragment(OtpVerificationFragment.newInstance(email), "ForgotPasswordFragment");
    }

    private void openNavigation() {
        startActivity(new Intent(activity, NavigationActivity.class));
    }
}
