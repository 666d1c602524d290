// Stand-in for Play Billing's PurchasesUpdatedListener (Google Play Billing Library, not served here), which this
// code knows as billing.PurchaseUpdateListener: told how each purchase flow ended.
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseUpdateListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
