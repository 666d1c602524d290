/*
 * Presents a single-button notice dialog. onCreateView inflates the layout; onViewCreated finds
 * the title, description and OK views and styles them; onStart widens, centers and dims the
 * window. Text sizes follow the user's stored scale. Pressing OK dismisses the dialog, and back
 * presses and outside touches keep their default behaviour.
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

import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;

public class WrongPasswordDialog extends DialogFragment implements View.OnClickListener{

    private void closeDialog(){
        dismiss();

    }

    /**
     * Bound in onViewCreated; before that they are null and setupViews would fail.
     */
    TextView titleView;

    TextView descriptionView;

    TextView okButton;

    /**
     * Runs only from onViewCreated, after the views are bound.
     */
    private void setupViews(){

        App.setFont(titleView, App.fontBold);
        App.setFont(descriptionView, App.fontRegular);
        App.setFont(okButton, App.fontBold);
        okButton.setOnClickListener(this);
        applyTextScale();

    }

    private void applyTextScale(){
        try {
            // Title, description and button get base sizes 20, 13 and 18 combined with this scale;
            // any exception is ignored, so the layout's own sizes remain.
            int scale = PrefsUtils.getTextScale(getActivity());
            PrefsUtils.setTextSize(titleView, 20, scale);
            PrefsUtils.setTextSize(descriptionView, 13, scale);
            PrefsUtils.setTextSize(okButton, 18, scale);
        } catch (Exception e){

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            try {

                // Full screen width, but only as tall as the content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                Window theWindow = dialog.getWindow();
                WindowManager.LayoutParams theParams = theWindow.getAttributes();
                // Darkens what is behind the dialog by 0.51 on a 0 to 1 scale, taking effect once
                // setAttributes runs.
                theParams.dimAmount = 0.51f;
                theWindow.setAttributes(theParams);
                theWindow.setGravity(Gravity.CENTER);
                // Together with the ColorDrawable(0) above, this leaves the window background
                // transparent, so only the layout's own drawing shows.
                theWindow.setBackgroundDrawableResource(android.R.color.transparent);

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
        okButton = view.findViewById(R.id.tvOK);

        setupViews();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog  = super.onCreateDialog(savedInstanceState);
        // Must be called before the window receives content, so it cannot move to onStart.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // OK is the only registered view, so a match simply closes the dialog.
        if (v.getId() == R.id.tvOK){
            closeDialog();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_wrong_pass, container);
    }

}
