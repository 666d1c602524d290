/*
 * Collects a phone number on the authorization screen, normalizes it and asks the server which
 * sign-in or sign-up step comes next. Tapping continue parses the input using the country chosen
 * in the picker as the default region and rewrites the phoneOrEmail field to E.164.
 * requestLoginCode then posts that field and swaps in the next fragment through the host
 * AuthorizationActivity, choosing it from the reply. The host must be an AuthorizationActivity,
 * and the back button and user agreement views are looked up in the host's layout.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.RegLoginStatus;
import com.app.tv.mediacasttv.ui.activity.AuthorizationActivity;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.hbb20.CountryCodePicker;

import java.util.HashMap;

import app.guide.ApiUtils;
import app.prefs.PrefsUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginOrRegisterFragment extends Fragment {


    /**
     * Host captured in onCreateView; every later cast to AuthorizationActivity, including those
     * inside the network callbacks, goes through this field.
     */
    Activity activity;
    EditText phoneOrEmailInput;
    CountryCodePicker countryCodePicker;
    Button continueButton;
    TextView userAgreementDescView, userAgreementView;
    /**
     * First holds the lowercased raw input, then is overwritten with the E.164 form before any
     * request; the callbacks read it when building the next screen.
     */
    String phoneOrEmail;
    Call<RegLoginStatus> loginCall;
    ImageView backButton;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login_or_register, container, false);
        activity = getActivity();
        // The back arrow and agreement texts belong to the activity's layout, not this fragment's
        // root, so they are found on the activity and made visible while this screen is shown.
        backButton = activity.findViewById(R.id.iv_back);
        backButton.setVisibility(View.VISIBLE);
        phoneOrEmailInput = root.findViewById(R.id.et_phone_or_email);
        countryCodePicker = root.findViewById(R.id.codePicker);
        continueButton = root.findViewById(R.id.bt_continue_reg_or_sign);
        userAgreementDescView = activity.findViewById(R.id.tv_user_agreement_desc);
        userAgreementView = activity.findViewById(R.id.tv_user_agreement);
        userAgreementView.setVisibility(View.VISIBLE);
        userAgreementDescView.setVisibility(View.VISIBLE);

        continueButton.setOnClickListener(view -> onContinueClicked(view));
        return root;
    }

    /**
     * Shows the host's loading dialog, sends the number as the only parameter with the stored auth
     * token, and routes the reply; both callbacks hide the loading state first, and an
     * unsuccessful reply or a network failure only shows a retry toast.
     */
    private void requestLoginCode() {
        ((AuthorizationActivity) activity).showDialog();
        HashMap<String, String> params = new HashMap<>();
        // The identity sent is the parsed number in E.164 ("+380671112233"), however it was typed;
        // the same string is handed to every next screen.
        params.put("identity", phoneOrEmail);

        loginCall = App.apiService.login(ApiUtils.getAuthToken(activity), params);
        loginCall.enqueue(new Callback<RegLoginStatus>() {
            @Override
            public void onResponse(Call<RegLoginStatus> call, Response<RegLoginStatus> response) {
                String tag;
                ((AuthorizationActivity) activity).hideLoading();
                if (response.isSuccessful()) {
                    Fragment fragment;
                    // A returned pass code wins over the login type: the register fragment gets
                    // the code and the number, under the tag SMS.
                    if (response.body().getPassCode() != null) {
                        tag = "SMS";
                        fragment = RegisterViaEmailFragment.newInstance(response.body()
                                .getPassCode(), phoneOrEmail);
                    } else {

                        // Evaluates as (login type is mail) OR (password set), so an account with
                        // a password goes to the email login screen even when its login type is
                        // phone.
                        if (response.body().getLoginType() != null && response.body().getLoginType()
                                .equals("mail") || response.body().isSetPassword()) {
                            tag = "LoginViaEmail";
                            fragment = LoginViaEmailFragment.newInstance(phoneOrEmail);
                        } else {
                            // Reached only when no password is set and the type is not mail, so
                            // the check below depends on the type alone; for example, phone gives
                            // (phone, signIn), while null or any other type keeps ("", signUp).
                            String loginTypeTxt = "", authTypeTxt = "signUp";
                            if (response.body().getLoginType() != null && response.body()
                                    .getLoginType()
                                    .equals("phone") && !response.body().isSetPassword()) {
                                loginTypeTxt = "phone";
                                authTypeTxt = "signIn";
                            }

                            tag = "SMS";
                            fragment = LoginSmsCodeFragment.newInstance(
                                    phoneOrEmail, loginTypeTxt, authTypeTxt
                            );
                        }
                    }
                    ((AuthorizationActivity) activity).replaceFragment(fragment, tag);
                } else {
                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                }
            }

            @Override
            public void onFailure(Call<RegLoginStatus> call, Throwable t) {
                ((AuthorizationActivity) activity).hideLoading();
                PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
            }
        });


    }

    private void onContinueClicked(View view) {
        if (!phoneOrEmailInput.getText().toString().isEmpty()) {
            phoneOrEmail = phoneOrEmailInput.getText().toString().toLowerCase();

            // The picker's region code serves as the default region, so a national number typed
            // without a leading plus is read as belonging to that country.
            String isoCode = countryCodePicker.getSelectedCountryNameCode();
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            try {
                PhoneNumber phoneNumber = phoneUtil.parse(phoneOrEmail, isoCode);
                boolean isValid = phoneUtil.isValidNumber(phoneNumber);
                if (isValid) {
                    // Only a number that parses and is valid reaches the request; the formatted
                    // form replaces the typed text before requestLoginCode reads the field.
                    phoneOrEmail = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                    requestLoginCode();
                } else {
                    PrefsUtils.showToast(activity, getResources().getString(R.string.error_not_phone_nor_email));
                }
            } catch (NumberParseException e) {
                // A parse failure logs the exception and shows the same error toast as a number
                // that parsed but is not valid.
                System.err.println("NumberParseException was thrown: " + e.toString());
                PrefsUtils.showToast(activity, getResources().getString(R.string.error_not_phone_nor_email));
            }
        } else {
            PrefsUtils.showToast(activity, getResources().getString(R.string.fill_all_fills));
        }

    }
}
