/*
 * Lets the user set a new password after a reset code has been verified. The phone and code arrive
 * as fragment arguments and are read in onCreate. The confirm button checks the typed password
 * and, if it passes, sends phone, code, password and a reset flag to the password endpoint. A good
 * answer stores the returned user id, token and name, refreshes and saves the session, and moves
 * the host, which must be an AuthorizationActivity, to the home screen; failures only show a
 * toast.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.guide.ApiUtils;
import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.Identity;
import com.app.tv.mediacasttv.ui.activity.AuthorizationActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmPasswordFragment extends Fragment {
    TextInputEditText passwordInput;
    Button confirmButton;
    Activity activity;
    /**
     * Both stay null when the fragment is created without arguments, and are then sent as null
     * values in the request body.
     */
    String passCode;
    String phone;

    Call<Identity> resetCall;

    private void onConfirmClicked(View v) {
        String pass = passwordInput.getText().toString();
        // Blankness is tested on the trimmed text but length on the raw text, so eight spaces get
        // the fill-all message while " abc" (4 characters) gets the eight-character message.
        if (pass.trim().isEmpty())
            PrefsUtils.showToast(activity, getContext().getString(R.string.fill_all_fills));
        else if (pass.length() < 8)
            PrefsUtils.showToast(activity, getContext().getString(R.string.pass8));
        else {
            Map<String, String> headers = ApiUtils.getHeaders(activity);
            Map<String, String> body = new HashMap<String, String>();
            body.put("phone", phone);
            body.put("passCode", passCode);
            body.put("password", pass);
            body.put("reset", "true");

            resetCall = App.apiService.setNewPassword(headers, body);
            resetCall.enqueue(new Callback<Identity>() {
                @Override
                public void onResponse(Call<Identity> call, Response<Identity> response) {
                    // A 2xx reply whose status is "error" also falls to the else branch, where the
                    // error text from its body is shown.
                    if (response.isSuccessful() && !response.body().getStatus().equals("error")) {
                        Identity identity = response.body();
                        PrefsUtils.saveString(activity, "UserIdKey", identity.getUser_id());
                        PrefsUtils.saveString(activity, "TokenAuthKey", identity.getAuth_token());
                        PrefsUtils.saveString(activity, "NameKey", identity.getName());
                        ApiUtils.refreshSession(activity);
                        PrefsUtils.saveLong(activity, System.currentTimeMillis());

                        PrefsUtils.saveSession(activity);

                        ((AuthorizationActivity) activity).navigateToHome(false);

                    } else {
                        // an unsuccessful response carries no body
                        String error = response.body() != null ? response.body().getError() : null;
                        // When neither the body nor its error text is available, a generic retry
                        // message is shown instead of server text.
                        if (error == null) {
                            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                        } else {
                            ApiUtils.showError(activity, error);
                        }
                    }
                }

                // A network failure shows the retry message; the user can press confirm again.
                @Override
                public void onFailure(Call<Identity> call, Throwable t) {
                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                }
            });


        }
    }

    public static ConfirmPasswordFragment newInstance(String phone, String passCode) {
        Bundle args = new Bundle();
        // The String values go in with putSerializable, and onCreate reads them back with
        // getString, which works because the stored objects are Strings. The key "code" is the one
        // that fills passCode.
        args.putSerializable("phone", phone);
        args.putSerializable("code", passCode);
        ConfirmPasswordFragment fragment = new ConfirmPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            passCode = getArguments().getString("code");
            phone = getArguments().getString("phone");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_password, container, false);
        // Kept as a field because the validation toasts and both network callbacks use it after
        // this method has returned.
        activity = getActivity();
        passwordInput = (TextInputEditText) view.findViewById(R.id.et_password);
        // A null transformation method leaves the text untransformed, so the typed password is
        // shown in plain characters rather than masked.
        TransformationMethod transformationMethod = null;
        passwordInput.setTransformationMethod(transformationMethod);
        confirmButton = (Button) view.findViewById(R.id.bt_confirm_new_password);
        confirmButton.setOnClickListener(this::onConfirmClicked);
        return view;
    }
}
