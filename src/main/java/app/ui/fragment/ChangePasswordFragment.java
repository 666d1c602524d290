/*
 * Lets the user set a new password, either by giving the old one or by using a phone number and
 * pass code passed in as arguments. onCreate reads phone, passCode and type from the argument
 * bundle. onCreateView then reads the stored "isSetPassword" flag, shows or hides the title and
 * old-password field, and binds the continue button to one of three handlers. Both request
 * handlers check that the fields are filled and that the two new-password entries match before
 * sending a Retrofit request. On success they store the returned token under "TokenAuthKey" and
 * replace the screen with a confirmation fragment. Every handler and callback uses the activity
 * field set in onCreateView, so the view must be created first.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.guide.ApiUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.DataAuthToken;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.model.Identity;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;

import java.util.HashMap;
import java.util.Map;

import app.prefs.PrefsUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends Fragment {
    TextView titleText;
    Activity activity;
    EditText oldPasswordInput, newPasswordInput, newPasswordAgainInput;
    Button continueButton;
    /**
     * isPasswordSet holds the stored "isSetPassword" flag read in onCreateView; phone, passCode
     * and type come from the argument bundle in onCreate.
     */
    String isPasswordSet, phone, passCode, type;
    Call<DataAuthToken> authTokenCall;
    Call<Identity> identityCall;

    /**
     * Stores the three values under the keys "phone", "passCode" and "type", which onCreate reads
     * back; changePasswordWithPhone sends phone and passCode as they are.
     */
    public static ChangePasswordFragment newInstance(String phone, String passCode, String type) {
        Bundle args = new Bundle();
        args.putSerializable("phone", phone);
        args.putSerializable("passCode", passCode);
        args.putSerializable("type", type);
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void changePassword(View v) {
        final Map<String, String> headers = ApiUtils.getHeaders(activity);
        // Runs only when the stored flag is exactly "true"; any other value returns without a
        // request or a toast.
        if (isPasswordSet.equals("true")) {
            // All three fields must be non-empty; otherwise the fill-in-all-fields toast at the
            // end is shown and nothing is sent.
            if (!oldPasswordInput.getText().toString().isEmpty() && !newPasswordInput.getText().toString().isEmpty() && !newPasswordAgainInput.getText().toString().isEmpty()) {
                String oldParola = oldPasswordInput.getText().toString();
                String newParola = newPasswordInput.getText().toString();
                // Both new-password fields must match exactly.
                if (newParola.equals(newPasswordAgainInput.getText().toString())) {
                    Map<String, String> params = new HashMap<>();
                    params.put("new_password", newParola);
                    params.put("old_password", oldParola);
                    authTokenCall = App.apiService.changePassword(headers, params);

                    authTokenCall.enqueue(new Callback<DataAuthToken>() {
                        @Override
                        public void onResponse(Call<DataAuthToken> call, Response<DataAuthToken> response) {
                            // Success needs both a 2xx response and a body whose status is not
                            // "error"; the new token replaces "TokenAuthKey" before the
                            // confirmation fragment takes over the screen.
                            if (response.isSuccessful() && !response.body().getStatus().equals("error")) {
                                PrefsUtils.saveString(activity, "TokenAuthKey", response.body().getAuthToken());
                                String parola = "Пароль успішно змінено";
                                ((NavigationActivity) activity).replaceFragment(ParentalControlApprovedFragment.newInstance(parola), "");
                            } else {
                                // A failed response is decoded from its error body through
                                // coreRetrofit; with no error object the user gets the generic
                                // retry message, otherwise the server's error is shown.
                                DataError dataError = ApiUtils.parseError(App.coreRetrofit, response);
                                if (dataError.getError() == null) {
                                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                                } else {
                                    ApiUtils.showError(activity, dataError.getError());
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<DataAuthToken> call, Throwable t) {
                            // Network or conversion failures only show the retry toast; the inputs
                            // stay filled, so the user can try again.
                            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                        }
                    });
                } else {
                    PrefsUtils.showToast(activity, "Паролі не співпадають!");
                }
            } else {
                PrefsUtils.showToast(activity, "Заповніть усі поля");
            }
        }
    }

    /**
     * Sets a password without the old one, using the phone and pass code from the arguments; both
     * new fields must be filled and equal before phone, passCode and password are sent.
     */
    private void changePasswordWithPhone(View v) {
        final Map<String, String> headers = ApiUtils.getHeaders(activity);
        if (!newPasswordInput.getText().toString().isEmpty() && !newPasswordAgainInput.getText().toString().isEmpty()) {
            String newParola = newPasswordInput.getText().toString();
            if (newParola.equals(newPasswordAgainInput.getText().toString())) {
                Map<String, String> params = new HashMap<>();
                params.put("phone", phone);
                params.put("passCode", passCode);
                params.put("password", newParola);

                identityCall = App.apiService.setNewPassword(headers, params);

                identityCall.enqueue(new Callback<Identity>() {
                    @Override
                    public void onResponse(Call<Identity> call, Response<Identity> response) {
                        // Unlike changePassword, this also checks for a null body, and it reads
                        // the token from Identity.getAuth_token.
                        if (response.isSuccessful() && response.body() != null && !response.body().getStatus().equals("error")) {
                            String parola = "Пароль успішно змінено!";
                            ((NavigationActivity) activity).replaceFragment(ParentalControlApprovedFragment.newInstance(parola), "");
                            // The new token is saved before refreshSession runs, after the
                            // confirmation fragment has been requested.
                            PrefsUtils.saveString(activity, "TokenAuthKey", response.body().getAuth_token());
                            ApiUtils.refreshSession(activity);
                        } else {
                            // Errors are read from the parsed body itself, not from the error
                            // body; a missing body or missing error falls back to the
                            // request-retry string.
                            if (response.body() == null || response.body().getError() == null) {
                                PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                            } else {
                                ApiUtils.showError(activity, response.body().getError());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Identity> call, Throwable t) {
                        PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                    }
                });
            } else {
                PrefsUtils.showToast(activity, "Паролі не співпадають!");
            }
        } else {
            PrefsUtils.showToast(activity, "Заповніть усі поля");
        }
    }

    private void onChangeWithoutPhone(View v) {
        ApiUtils.getHeaders(activity);
        isPasswordSet.equals("false");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, phone, passCode and type stay null, yet the "false" branch in
        // onCreateView calls equals on type.
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            passCode = getArguments().getString("passCode");
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_or_add_password, container, false);
        activity = getActivity();
        titleText = v.findViewById(R.id.tv_edit_title1);
        oldPasswordInput = v.findViewById(R.id.et_edit_old_password);
        newPasswordInput = v.findViewById(R.id.et_edit_new_password);
        newPasswordAgainInput = v.findViewById(R.id.et_edit_new_password_again);

        continueButton = v.findViewById(R.id.bt_continue);

        // The flag must be present, because equals is called on it directly below.
        isPasswordSet = PrefsUtils.getString(activity, "isSetPassword");
        PrefsUtils.getString(activity, "PhoneKey");

        // The button gets a listener only for the values "true" and "false"; any other stored
        // value leaves it inert.
        if (isPasswordSet.equals("true")) {
            titleText.setVisibility(View.VISIBLE);
            oldPasswordInput.setVisibility(View.VISIBLE);

            continueButton.setOnClickListener(clickedView -> changePassword(clickedView));
        } else if (isPasswordSet.equals("false")) {
            titleText.setVisibility(View.GONE);
            oldPasswordInput.setVisibility(View.GONE);
            // type picks the flow: "ChangeWithPhone" binds the phone-based request,
            // "ChangeWithoutPhone" binds onChangeWithoutPhone, and any other value binds nothing.
            if (this.type.equals("ChangeWithPhone")) continueButton.setOnClickListener(clickedView -> changePasswordWithPhone(clickedView));
            else if (this.type.equals("ChangeWithoutPhone")) continueButton.setOnClickListener(clickedView -> onChangeWithoutPhone(clickedView));
        }
        return v;
    }

}
