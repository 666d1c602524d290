// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (Google Play Billing Library, not served here),
// which this code knows as billing.AcknowledgeListener: receives the answer of acknowledgePurchase.
package billing;

import com.android.billingclient.api.BillingResult;

public interface AcknowledgeListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
