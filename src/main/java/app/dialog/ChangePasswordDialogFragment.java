/*
 * Shows a confirmation dialog for changing the password of one email address. newInstance stores
 * the email in the fragment arguments and onCreate reads it back. onViewCreated finds the three
 * text views and passes them to setupViews, which applies fonts, click handling and scaled text
 * sizes. onStart styles the window: transparent background, centred, with the content behind
 * dimmed to 0.51. Pressing the confirm view dismisses the dialog and then asks the host activity,
 * as a ChannelCallbacks, to request the change for the stored email.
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

import androidx.fragment.app.DialogFragment;

import app.callbacks.ChannelCallbacks;
import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;

public class ChangePasswordDialogFragment extends DialogFragment implements View.OnClickListener {
   TextView cancelView;
   String email;
   TextView descriptionView;
   TextView okView;

   private void dismissDialog() {
      this.dismiss();
   }

   /**
    * Must run after the views are looked up in onViewCreated; this fragment is the single click
    * listener for both buttons, and onClick tells them apart by id.
    */
   private void setupViews() {
      App.setFont(this.descriptionView, App.fontRegular);
      App.setFont(this.cancelView, App.fontBold);
      App.setFont(this.okView, App.fontRegular);
      this.cancelView.setOnClickListener(this);
      this.okView.setOnClickListener(this);
      this.cancelView.setOnClickListener(this);
      this.applyTextSizes();
   }

   /**
    * The "email" key must match the one read back in onCreate().
    */
   public static ChangePasswordDialogFragment newInstance(String email) {
      Bundle arguments = new Bundle();
      arguments.putSerializable("email", email);
      ChangePasswordDialogFragment fragment = new ChangePasswordDialogFragment();
      fragment.setArguments(arguments);
      return fragment;
   }

   /**
    * The host activity is cast to ChannelCallbacks; if it is not one, or the call throws, the
    * exception is swallowed and nothing happens. email is null when the fragment was created
    * without arguments.
    */
   private void changePassword() {
      try {
         ((ChannelCallbacks)this.getActivity()).requestPasswordChange(this.email);
      } catch (Exception e) {
      }

   }

   /**
    * Every label uses a base size of 18 scaled by the stored text scale; any failure leaves the
    * sizes from the layout in place.
    */
   private void applyTextSizes() {
      try {
         int textScale = PrefsUtils.getTextScale(this.getActivity());
         PrefsUtils.setTextSize(this.descriptionView, 18, textScale);
         PrefsUtils.setTextSize(this.cancelView, 18, textScale);
         PrefsUtils.setTextSize(this.okView, 18, textScale);
      } catch (Exception e) {
      }

   }

   @Override
   public void onStart() {
      super.onStart();
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         try {
            dialog.getWindow().setLayout(-1, -2);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = 0.51F;
            window.setAttributes(attributes);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(17170445);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.descriptionView = (TextView)view.findViewById(R.id.tvDescription);
      this.cancelView = (TextView)view.findViewById(R.id.tvCancel);
      this.okView = (TextView)view.findViewById(R.id.tvOkChangePass);
      this.setupViews();
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      dialog.getWindow().requestFeature(1);
      return dialog;
   }

   @Override
   public void onClick(View view) {
      // Ids other than the two buttons are ignored. The confirm path dismisses first and only then
      // calls changePassword.
      int id = view.getId();
      if (id != R.id.tvCancel) {
         if (id == R.id.tvOkChangePass) {
            this.dismissDialog();
            this.changePassword();
         }
      } else {
         this.dismissDialog();
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (this.getArguments() != null) {
         this.email = this.getArguments().getString("email");
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.dialog_change_password, container);
   }
}
