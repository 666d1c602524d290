package listener;

/**
 * Receives what MySMSBroadcastReceiver reads from the SMS Retriever: the digits of the code, or
 * the end of the wait without a message.
 */
public interface SmsCodeListener {
    void onCodeReceived(String code);

    /**
     * Called instead of onCodeReceived when the wait ends without a message.
     */
    void onTimeout();
}
