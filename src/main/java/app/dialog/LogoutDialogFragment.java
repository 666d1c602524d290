/*
 * Asks the user to confirm logging out. onViewCreated finds the description, cancel and logout
 * text views. setupViews gives them fonts, this fragment as click listener, and text sizes scaled
 * from the stored preference. onStart makes the window background transparent, centres it and dims
 * the content behind to 0.51. Tapping logout dismisses the dialog and then calls logout() on the
 * host activity as a ChannelCallbacks; cancel only dismisses.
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

public class LogoutDialogFragment extends DialogFragment implements View.OnClickListener {
   TextView cancelView;
   TextView descriptionView;
   TextView logoutView;

   private void dismissDialog() {
      this.dismiss();
   }

   private void setupViews() {
      App.setFont(this.descriptionView, App.fontRegular);
      App.setFont(this.cancelView, App.fontBold);
      App.setFont(this.logoutView, App.fontRegular);
      this.cancelView.setOnClickListener(this);
      this.logoutView.setOnClickListener(this);
      this.cancelView.setOnClickListener(this);
      this.applyTextSizes();
   }

   /**
    * If the host is not a ChannelCallbacks, or logout throws, the exception is swallowed and
    * nothing further happens, though the dialog is already gone.
    */
   private void logout() {
      try {
         ((ChannelCallbacks)this.getActivity()).logout();
      } catch (Exception e) {
      }

   }

   /**
    * Each label is set from a base size of 18 and the stored scale; a failure keeps the sizes from
    * the layout.
    */
   private void applyTextSizes() {
      try {
         int textScale = PrefsUtils.getTextScale(this.getActivity());
         PrefsUtils.setTextSize(this.descriptionView, 18, textScale);
         PrefsUtils.setTextSize(this.cancelView, 18, textScale);
         PrefsUtils.setTextSize(this.logoutView, 18, textScale);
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
      this.logoutView = (TextView)view.findViewById(R.id.tvLogout);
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
      // Ids other than the two buttons are ignored; dismissal happens before the host is asked to
      // log out.
      int id = view.getId();
      if (id != R.id.tvCancel) {
         if (id == R.id.tvLogout) {
            this.dismissDialog();
            this.logout();
         }
      } else {
         this.dismissDialog();
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.dialog_logout, container);
   }
}
