/*
 * Lets the user edit their display name. The save button sends the field's text to the server with
 * updateName, and an accepted reply stores the same text locally and returns to the previous
 * screen. The host must be a NavigationActivity, because the loading dialog is shown and hidden
 * through casts to it.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.SuccessResult;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;

import java.util.HashMap;
import java.util.Map;

import app.prefs.PrefsUtils;

import app.guide.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeNameFragment extends Fragment {
    Activity activity;
    EditText nameField;
    Button saveButton;

    /**
     * Holds the latest name request; each tap on save replaces it with a new call.
     */
    Call<SuccessResult> saveCall;

    public ChangeNameFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_name, container, false);
        activity = getActivity();
        nameField = view.findViewById(R.id.et_edit_name);
        saveButton = view.findViewById(R.id.bt_continue);

        saveButton.setOnClickListener(v -> {
            saveName(v);
        });

        return view;
    }

    private void saveName(View view) {
        // An empty name is not sent.
        if (!nameField.getText().toString().isEmpty()) {
            ((NavigationActivity) activity).showDialog();

            Map<String, String> options = new HashMap<>();
            options.put("name", nameField.getText().toString());

            // The request carries the auth headers from ApiUtils and a single "name" entry.
            saveCall = App.apiService.updateName(ApiUtils.getHeaders(activity), options);
            saveCall.enqueue(new Callback<SuccessResult>() {
                @Override
                public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                    ((NavigationActivity) activity).hideLoading();

                    // Success needs a non-null body whose status is not "error"; an HTTP error or
                    // an "error" status leaves the screen open with no message. The name is read
                    // from the field again here, so text edited while the request was pending is
                    // what gets saved under "NameKey".
                    if (response.body() != null) {
                        if (!response.body().getStatus().equals("error")) {
                            PrefsUtils.saveString(activity, "NameKey", nameField.getText().toString());
                            activity.onBackPressed();
                        }
                    }
                }

                // A network failure only hides the loader and shows nothing.
                @Override
                public void onFailure(Call<SuccessResult> call, Throwable t) {
                    ((NavigationActivity) activity).hideLoading();
                }
            });
        } else {
            PrefsUtils.showToast(activity, "Заповніть поле імені");
        }

    }
}
