// Stand-in for com.google.android.gms.auth.api.phone.SmsRetrieverClient (Google Play Services, not served here).
// The SMS that reach this device are the messages that the backend stand-in sent to the device's own number
// (TelephonyManager.getLine1Number(); none without a number): backend.BackendServer.outbox(number). A message
// that no earlier wait has handed over counts as arrived. A started wait checks once a second for up to five
// minutes and then sends the app one SMS_RETRIEVED broadcast: SUCCESS with the newest such message, or TIMEOUT.
package com.google.android.gms.auth.api.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import com.google.android.gms.tasks.Task;

public class SmsRetrieverClient {
    static final long WAIT_MS = 5 * 60 * 1000L;
    static final long CHECK_MS = 1000L;

    /** Per number, the outbox as it stood when its last message was handed over. */
    private static final Map<String, List<String>> HANDED = new HashMap<>();

    private final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The task succeeds at once: it tells that the wait has started, not that a message came.
     */
    public Task<Void> startSmsRetriever() {
        final Handler handler = new Handler(Looper.getMainLooper());
        final long end = SystemClock.uptimeMillis() + WAIT_MS;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String message = nextMessage();
                if (message != null) {
                    send(CommonStatusCodes.SUCCESS, message);
                } else if (SystemClock.uptimeMillis() >= end) {
                    send(CommonStatusCodes.TIMEOUT, null);
                } else {
                    handler.postDelayed(this, CHECK_MS);
                }
            }
        }, CHECK_MS);
        // Always succeeds here; the task of Play Services can fail, as when the API is
        // unavailable.
        return Task.forResult(null);
    }

    private String nextMessage() {
        String number = deviceNumber();
        if (number == null || number.isEmpty()) {
            return null;
        }
        List<String> sent = BackendServer.outbox(number);
        synchronized (HANDED) {
            List<String> handed = HANDED.get(number);
            // An outbox that does not begin with what was handed over is a new one (the backend restarted).
            boolean seen = handed != null && sent.size() >= handed.size() && sent.subList(0, handed.size()).equals(handed);
            if (sent.isEmpty() || (seen && sent.size() == handed.size())) {
                return null;
            }
            HANDED.put(number, new ArrayList<>(sent));
            // Any message counts here; Play Services hands over only an SMS that holds the app's
            // 11-character hash.
            return sent.get(sent.size() - 1);
        }
    }

    private String deviceNumber() {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephony == null ? null : telephony.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    private void send(int statusCode, String message) {
        Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(SmsRetriever.EXTRA_STATUS, new Status(statusCode));
        if (message != null) {
            intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        }
        context.sendBroadcast(intent);
    }
}
