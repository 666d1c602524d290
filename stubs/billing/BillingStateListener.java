// Stand-in for Play Billing's BillingClientStateListener (Google Play Billing Library, not served here), which this
// code knows as billing.BillingStateListener: told when the connection to the billing service is set up or lost.
package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingStateListener {
    void onSetupFinished(BillingResult billingResult);

    void onDisconnected();
}
