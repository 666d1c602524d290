/*
 * Shows a dialog that the user can only leave through its open button, which dismisses it and then
 * calls openPlayStore on the host activity. onCreateView inflates the layout, and onViewCreated
 * binds the views and sets fonts. onStart sizes, centers and dims the window and makes it
 * non-cancelable. Unlike the other message dialogs, it applies no text scaling.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.ui.activity.AuthorizationActivity;

public class PlayServicesDialog extends DialogFragment implements View.OnClickListener{

    private void closeDialog(){
       dismiss();

    }

    /**
     * Dismisses first, then casts the host to AuthorizationActivity; under any other host the cast
     * throws and is ignored, and a null activity is skipped, so in both cases only the dismissal
     * takes effect.
     */
    private void openAuthorization(){
        try {
            closeDialog();
            AuthorizationActivity authorizationActivity = (AuthorizationActivity) getActivity();
            if (authorizationActivity != null){
                authorizationActivity.openPlayStore();
            }
        } catch (Exception e){

        }
    }

    /**
     * Null until onViewCreated binds them.
     */
    TextView titleView;

    TextView descriptionView;

    TextView openButton;

    private void setupViews(){

        App.setFont(titleView, App.fontBold);
        App.setFont(descriptionView, App.fontRegular);
        App.setFont(openButton, App.fontBold);
        openButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null when the fragment is not shown as a dialog; then none of the window setup below
        // runs.
        Dialog dialog = getDialog();
        if (dialog != null) {
            try {

                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                Window theWindow = dialog.getWindow();
                WindowManager.LayoutParams theParams = theWindow.getAttributes();
                theParams.dimAmount = 0.51f;
                theWindow.setAttributes(theParams);
                theWindow.setGravity(Gravity.CENTER);
                theWindow.setBackgroundDrawableResource(android.R.color.transparent);
                // Back presses and outside touches no longer close it, so the open button is the
                // user's only way out.
                dialog.setCancelable(false);

            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.tvTitle);
        descriptionView = view.findViewById(R.id.tvDescription);
        openButton = view.findViewById(R.id.tvOpen);
        openButton.setOnClickListener(this);

        setupViews();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog  = super.onCreateDialog(savedInstanceState);
        // Requested while the window is still empty, before the view from onCreateView is set as
        // its content.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the open button is registered with this listener; the id check keeps any other view
        // from triggering it.
        if (v.getId() == R.id.tvOpen){
            openAuthorization();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must provide tvTitle, tvDescription and tvOpen.
        return inflater.inflate(R.layout.dialog_play_services_problem, container);
    }

}
