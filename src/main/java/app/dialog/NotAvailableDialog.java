/*
 * Shows a one-button message dialog: onCreateView inflates the layout, onViewCreated binds the
 * views and applies fonts, text scale and the click listener, and onStart stretches the window to
 * full width, makes its background transparent, dims the backdrop and centers it. Pressing OK
 * dismisses the dialog. Nothing else is handled.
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

/**
 * Acts as its own click listener, so onClick has to filter by view id.
 */
public class NotAvailableDialog extends DialogFragment implements View.OnClickListener{

    private void closeDialog(){
        dismiss();

    }

    /**
     * These three views are null until onViewCreated binds them, so setupViews and applyTextScale
     * must only run after that.
     */
    TextView titleView;

    TextView descriptionView;

    TextView okButton;

    private void setupViews(){

        App.setFont(titleView, App.fontBold);
        App.setFont(descriptionView, App.fontRegular);
        App.setFont(okButton, App.fontBold);
        okButton.setOnClickListener(this);
        applyTextScale();

    }

    private void applyTextScale(){
        try {
            // Base sizes 20, 13 and 18 go to PrefsUtils along with the stored scale; any exception
            // here is ignored, leaving the sizes from the layout.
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
        // getDialog is null when the fragment is not shown as a dialog, and then no window setup
        // happens.
        Dialog dialog = getDialog();
        if (dialog != null) {
            try {

                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                Window theWindow = dialog.getWindow();
                // The edited attributes must be passed back through setAttributes for the 0.51 dim
                // to be applied.
                WindowManager.LayoutParams theParams = theWindow.getAttributes();
                theParams.dimAmount = 0.51f;
                theWindow.setAttributes(theParams);
                theWindow.setGravity(Gravity.CENTER);
                theWindow.setBackgroundDrawableResource(android.R.color.transparent);

            } catch (Exception e){
                // A failure part-way keeps whatever settings were already applied, and the dialog
                // still shows.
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
        // requestFeature must come before any content is added to the window, so it is done at
        // creation rather than in onStart.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvOK){
            closeDialog();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain tvTitle, tvDescription and tvOK, which onViewCreated looks up by
        // id.
        return inflater.inflate(R.layout.dialog_material_not_avialible, container);
    }

}
