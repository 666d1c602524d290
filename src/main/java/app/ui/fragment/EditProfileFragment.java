/*
 * Shows the signed-in user's profile and routes each edit elsewhere. Tapping name, email, phone or
 * password replaces this screen with the matching fragment through NavigationActivity, and the
 * avatar link opens a system image picker whose result is uploaded as a base64 JPEG. Each onStart
 * fills the fields from saved preferences and also requests fresh details from the server, which
 * are written back to preferences before the fields are filled again. The host activity must be a
 * NavigationActivity, because navigation and the loading dialog go through casts to it.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.guide.ApiUtils;
import app.guide.NetworkUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.model.DataUserDetails;
import com.app.tv.mediacasttv.model.SuccessResult;
import com.app.tv.mediacasttv.model.User;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.prefs.PrefsUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileFragment extends Fragment {
    TextView changeAvatarView;
    EditText nameField, emailField, phoneField, passwordField;
    CircleImageView avatarView;
    Activity activity;

    /**
     * The most recent details request and avatar upload; each new request replaces the stored
     * call.
     */
    Call<DataUserDetails> detailsCall;
    Call<SuccessResult> saveCall;

    /**
     * Request code passed to startActivityForResult for the picker; onActivityResult matches it by
     * its literal value 1.
     */
    private final static int READ_REQUEST_CODE = 1;
    int imageRequestCode = 2;

    public EditProfileFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        activity = getActivity();

        // Touching the background hides the soft keyboard; the listener returns false, so the
        // touch is not consumed.
        view.setOnTouchListener((v, event) -> handleTouch(v, event));

        changeAvatarView = view.findViewById(R.id.tv_change_avatar);
        nameField = view.findViewById(R.id.et_edit_name);
        emailField = view.findViewById(R.id.et_edit_email);
        phoneField = view.findViewById(R.id.et_edit_phone);
        passwordField = view.findViewById(R.id.et_edit_password);
        avatarView = view.findViewById(R.id.iv_edit_user_photo);

        nameField.setOnClickListener(clickedView -> {
            openChangeName(clickedView);
        });

        emailField.setOnClickListener(clickedView -> {
            openAddEmail(clickedView);
        });

        phoneField.setOnClickListener(clickedView -> {
            openAddPhone(clickedView);
        });

        // The flag is read once when the view is created and captured by the listener, so a change
        // to the saved value takes effect only after the view is rebuilt.
        String isSetPassword = PrefsUtils.getString(activity, "isSetPassword");
        passwordField.setOnClickListener(clickedView -> {
            onPasswordClick(isSetPassword, clickedView);
        });

        changeAvatarView.setOnClickListener(clickedView -> {
            onAvatarClick(clickedView);
        });

        return view;
    }

    private void openChangeName(View view) {
        ((NavigationActivity) activity).replaceFragment(new ChangeNameFragment(), "ChangeNameFragment");
    }

    private void openAddEmail(View view) {
        ((NavigationActivity) activity).replaceFragment(new AddEmailOrPhoneFragment(), "AddEmailFragment");
    }

    /**
     * Phone entry reuses AddEmailOrPhoneFragment with the SMS prompt text and shares the
     * "AddEmailFragment" tag with the email entry.
     */
    private void openAddPhone(View view) {
        ((NavigationActivity) activity).replaceFragment(AddEmailOrPhoneFragment.newInstance(getContext().getString(R.string.enter_phone_send_sms_for_accept)), "AddEmailFragment");
    }

    /**
     * Routes by the saved string flag. "true" opens the change-password screen. "false" starts
     * setting a password by SMS when the phone field has text, otherwise through the email dialog
     * when the email field has text. Any other flag value, or "false" with both fields empty, does
     * nothing.
     */
    private void onPasswordClick(String isSetPassword, View view) {
        if (isSetPassword.equals("true")) {
            ((NavigationActivity) activity).replaceFragment(new ChangePasswordFragment(), "ChangeOrAddPasswordFragment");
        } else if (isSetPassword.equals("false")) {
            if (phoneField.getText() != null && !phoneField.getText().toString().equals("")) {
                ((NavigationActivity) activity).replaceFragment(AddEmailOrPhoneFragment.newInstanceWithPhone(getContext().getString(R.string.enter_phone_send_sms), phoneField.getText().toString()), "AddEmailFragment");
            } else if (emailField.getText() != null && !emailField.getText().toString().equals("")) {
                ((NavigationActivity) activity).showChangePasswordDialog(emailField.getText().toString());
            }
        }
    }

    private void onAvatarClick(View view) {
        openImagePicker();
    }

    private boolean handleTouch(View view, MotionEvent event) {
        PrefsUtils.hideKeyboard(view, activity);
        return false;
    }

    @Override
    public void onStart() {
        // Data is fetched on every resume; loadProfile shows cached prefs now, and again with the
        // fresh server values once they arrive.
        super.onStart();
        fetchUserDetails();
        loadProfile();
    }

    /**
     * Fills the avatar and text fields from saved preferences; it runs from onStart and again
     * after fresh details have been saved.
     */
    private void loadProfile() {
        try {
            //get user from prefs
            String name = PrefsUtils.getString(activity, "NameKey");
            String surname = PrefsUtils.getString(activity, "SurnameKey");
            String email = PrefsUtils.getString(activity, "EmailKey");
            String phone = PrefsUtils.getString(activity, "PhoneKey");
            String image = PrefsUtils.getString(activity, "image");

            //if avatar pic string it base64 decode it and set
            if (image.contains("base64")) {
                // An image value containing "base64" is treated as a data URI: the PNG or JPEG
                // prefix is stripped, leaving only the text after the comma, and that is decoded
                // to a bitmap. Any other value is handed to Glide to load as a URL.
                String base64 = image.replace("data:image/png;base64,", "");
                //check for jpeg
                base64 = base64.replace("data:image/jpeg;base64,", "");
                byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
                Bitmap imageBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                // The literal text "null" in place of image data leaves the current avatar as it
                // is.
                if (!base64.equals("null")) {
                    avatarView.setImageBitmap(imageBitmap);
                }
            } else {
                //this is url lets load it by glide
                Glide.with(activity).load(image).into(avatarView);
            }

            // Preferences holding the text "null" are skipped, leaving the field as it was; the
            // name is shown only when neither name nor surname is "null".
            if (!name.equals("null") && !surname.equals("null")) {
                nameField.setText(name);
            }
            if (!email.equals("null")) {
                emailField.setText(email);
            }
            if (!phone.equals("null")) {
                phoneField.setText(phone);
            }

        } catch (Exception ex) {
            // Any exception, such as malformed base64, is printed and stops the remaining steps,
            // so every field after the failing step stays unchanged.
            ex.printStackTrace();
        }

    }

    //open picture selection intent
    private void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), READ_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Only request code 1, the picker's READ_REQUEST_CODE, is handled.
        switch (requestCode) {
            case 1: {
                try {
                    // The picked image is decoded from its content URI, re-encoded as JPEG at
                    // quality 100 and Base64-encoded with flags 0. It then gets the same JPEG
                    // data-URI prefix that loadProfile strips.
                    Uri imageData = resultData.getData();
                    InputStream imageStream = activity.getContentResolver().openInputStream(imageData);
                    Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                    imageStream.close();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] byteArrayImage = baos.toByteArray();
                    String encodedImage = "data:image/jpeg;base64," + Base64.encodeToString(byteArrayImage, 0);
                    uploadAvatar(encodedImage);
                } catch (Exception ex) {
                    // A failure anywhere in reading, decoding or encoding is printed and no upload
                    // is started.
                    ex.printStackTrace();
                }
                break;
            }
        }

    }

    /**
     * Sends the encoded image under "userpic" with the auth headers, behind the loading dialog; on
     * success it shows the avatar-changed toast and leaves the screen.
     */
    private void uploadAvatar(String encodedImage) {
        ((NavigationActivity) activity).showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userpic", encodedImage);
        saveCall = App.apiService.updateAvatar(ApiUtils.getHeaders(activity), map);
        saveCall.enqueue(new Callback<SuccessResult>() {
            @Override
            public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                ((NavigationActivity) activity).hideLoading();
                // A refused upload (an HTTP error or a body with status "error") keeps the screen
                // open and shows the server's message, or the retry message when it has none.
                if (response.body() != null && !"error".equals(response.body().getStatus())) {
                    PrefsUtils.showToast(activity, getContext().getString(R.string.avatar_change));
                    ((NavigationActivity) activity).onBackPressed();
                } else {
                    DataError dataError = ApiUtils.parseError(App.coreRetrofit, response);
                    PrefsUtils.showToast(activity, dataError.getError() == null ? activity.getResources().getString(R.string.user_info_fail_retry) : dataError.getError());
                }
            }

            @Override
            public void onFailure(Call<SuccessResult> call, Throwable t) {
                ((NavigationActivity) activity).hideLoading();
                // A network failure shows the generic retry message and keeps the screen open.
                PrefsUtils.showToast(activity,activity.getResources().getString(R.string.user_info_fail_retry));
            }
        });
    }

    /**
     * Without a network connection it only shows a toast and makes no request. On a successful
     * reply the user's fields are written to the "GlobalPreferences" store, and loadProfile then
     * runs again.
     */
    private void fetchUserDetails() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.no_internet_connection));
            return;
        }
        Map<String, String> header = ApiUtils.getHeaders(activity);
        detailsCall = App.apiService.getUserDetails(header);
        detailsCall.enqueue(new Callback<DataUserDetails>() {
            @Override
            public void onResponse(Call<DataUserDetails> call, Response<DataUserDetails> response) {
                ((NavigationActivity) activity).hideLoading();
                // Any exception while handling the reply, for example from a successful response
                // without a body or user, is caught and ignored without a message.
                try {
                    if (response.isSuccessful()) {
                        DataUserDetails userDetails = response.body();
                        User user = userDetails.getUser();

                        PrefsUtils.saveString(activity, "GlobalPreferences", "PhoneKey", user.getPhone());
                        // Active and premium are stored as text, one through string concatenation
                        // and the other through String.valueOf, so later reads get their string
                        // form.
                        PrefsUtils.saveString(activity, "GlobalPreferences", "ActiveKey", user.getActive() + "");
                        PrefsUtils.saveString(activity, "GlobalPreferences", "LocaleKey", user.getLanguage());
                        PrefsUtils.saveString(activity, "GlobalPreferences", "NameKey", user.getName());
                        PrefsUtils.saveString(activity, "GlobalPreferences", "EmailKey", user.getEmail());
                        PrefsUtils.saveString(activity, "GlobalPreferences", "UserIdKey", user.getId());
                        PrefsUtils.saveString(activity, "GlobalPreferences", "UserSupportIdKey", user.getSupportID());
                        PrefsUtils.saveString(activity, "GlobalPreferences", "is_user_plan_premium", String.valueOf(user.getPremium()));
                        loadProfile();

                    } else {
                        // A non-successful reply is parsed for a server message: with none, the
                        // generic retry toast shows, otherwise ApiUtils.showError displays the
                        // message.
                        DataError dataError = ApiUtils.parseError(App.coreRetrofit, response);
                        if (dataError.getError() == null) {
                            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                        } else {
                            ApiUtils.showError(activity, dataError.getError());
                        }
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onFailure(Call<DataUserDetails> call, Throwable t) {
                // The failure path is guarded as well, so an exception from the activity cast or
                // the toast is ignored.
                try {
                    ((NavigationActivity) activity).hideLoading();
                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                } catch (Exception ex) {
                }
            }
        });
    }
}
