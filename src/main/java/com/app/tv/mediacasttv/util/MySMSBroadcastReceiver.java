/*
 * Receives SMS Retriever broadcasts and passes the result to a listener. A successful retrieval
 * hands over the message's digits, a timeout calls onTimeout, and any other status is ignored.
 */
package com.app.tv.mediacasttv.util;

import listener.SmsCodeListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class MySMSBroadcastReceiver extends BroadcastReceiver {
    /**
     * While no listener is set, codes and timeouts are dropped without notice.
     */
    SmsCodeListener listener = null;
    public void setListener(SmsCodeListener listener){
        this.listener = listener;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())){
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            switch (status.getStatusCode()){
                case CommonStatusCodes.SUCCESS:
                    // keep only the digits of the received message
                    String message = ((String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE)).replaceAll("\\D+","");
                    // Every digit in the message is joined, so "Code 12 34, valid 5 min" becomes
                    // "12345".
                    if(listener != null)
                        listener.onCodeReceived(message);
                    break;
                case CommonStatusCodes.TIMEOUT:
                    if(listener != null)
                        listener.onTimeout();
                    break;
            }
        }
    }
}
