package app.sms;

import android.app.Activity;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import com.google.android.gms.tasks.Task;

/**
 * Starts the SMS Retriever for a code screen. The retrieved message comes to the app as the
 * SMS_RETRIEVED broadcast that MySMSBroadcastReceiver reads, so the screen registers that receiver.
 */
public class SmsRetrieverHelper {
    private final Activity activity;

    private SmsRetrieverHelper(Activity activity) {
        this.activity = activity;
    }

    public static SmsRetrieverHelper getInstance(Activity activity) {
        // Each call returns a new helper; nothing is shared between calls.
        return new SmsRetrieverHelper(activity);
    }

    /**
     * Waits for one SMS with a code; the task tells only whether waiting has started.
     */
    public Task<Void> startSmsRetriever() {
        // Waiting ends with one message or with a timeout. The timeout arrives as the same
        // broadcast, carrying a timeout status.
        return SmsRetriever.getClient(activity).startSmsRetriever();
    }
}
