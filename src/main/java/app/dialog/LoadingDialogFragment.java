/*
 * Shows a non-cancelable loading message whose dots cycle while a CountDownTimer runs, then closes
 * itself. onCreateView caches the host activity. onViewCreated then reads the message text and a
 * color from resources, finds the text view and starts the timer. Each 300 ms tick redraws the
 * message between one, two or three dots. When durationMs (30 seconds) runs out, onFinish shows
 * the bare message and dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.app.tv.mediacasttv.R;

public class LoadingDialogFragment extends DialogFragment {
   Activity activity;
   private CountDownTimer dotsTimer = null;
   long durationMs = 30000L;
   TextView messageView;
   int messageColor;
   int dotCount = 0;
   String message = "";

   /**
    * Cancels any earlier timer and resets dotCount before starting a new one, so repeated calls
    * leave a single timer updating the view. On the first call dotsTimer is null, and the
    * resulting exception is swallowed.
    */
   private void startDotsAnimation() {
      try {
         this.dotsTimer.cancel();
      } catch (Exception e) {
      }

      this.dotCount = 0;
      // With a 30000 ms duration and a 300 ms interval, the timer ticks about 100 times.
      CountDownTimer timer = new CountDownTimer(this.durationMs, 300L) {
         @Override
         public void onFinish() {
            try {
               // Plain text replaces the last spanned frame before the dialog dismisses itself.
               if (message != null && !message.isEmpty()) {
                  messageView.setText(message);
               }

               dismiss();
            } catch (Exception e) {

            }

         }

         @Override
         public void onTick(long millisUntilFinished) {
            try {
               String dots = "";
               // The pattern repeats every three ticks: dotCount 0 gives ".", 1 gives "..", 2
               // gives "...", and 4 gives ".." again because 4 % 3 is 1.
               int step = dotCount % 3;
               if (step != 0) {
                  if (step != 1) {
                     if (step == 2) {
                        dots = "...";
                     }
                  } else {
                     dots = "..";
                  }
               } else {
                  dots = ".";
               }

               // If the resources could not be read, message stays empty and the text is never
               // changed, yet the timer still dismisses the dialog at the end.
               if (message != null && !message.isEmpty()) {
                  // Example: step 1 with message "M" gives "..M..", and the colour span covers
                  // indices 0 to 2.
                  String text = dots + message + dots;
                  int dotsLength = dots.length();
                  // The leading dots are coloured so that the visible text stays centred.
                  SpannableString spannable = new SpannableString(text);
                  spannable.setSpan(new ForegroundColorSpan(messageColor), 0, dotsLength, 0);
                  messageView.setText(spannable);
               }
            } catch (Exception e) {
            }

            ++dotCount;
         }
      };
      this.dotsTimer = timer;
      timer.start();
   }

   @Override
   public void onStart() {
      super.onStart();
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         try {
            dialog.getWindow().setLayout(-1, -2);
         } catch (Exception e) {
         }

         try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = 0.51F;
            window.setAttributes(attributes);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(17170445);
            // Back presses cannot close it; only the timer or an explicit dismiss can.
            dialog.setCancelable(false);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

       try {
           // activity was set in onCreateView, which runs before this; a failure leaves message
           // empty and messageColor 0.
           this.message = this.activity.getResources().getString(R.string.loading);
           this.messageColor = this.activity.getResources().getColor(R.color.transparent);
       } catch (Exception e) {

       }


      this.messageView = (TextView)view.findViewById(R.id.tvLoading);
      this.startDotsAnimation();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // A caller's dismiss before the timer ends stops the dots too.
      if (this.dotsTimer != null) this.dotsTimer.cancel();
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      dialog.getWindow().requestFeature(1);
      return dialog;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.activity = this.getActivity();
      return inflater.inflate(R.layout.dialog_loading, container);
   }
}
