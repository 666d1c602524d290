// Stand-in for com.android.billingclient.api.PurchasesResponseListener (Google Play Billing Library, not served
// here): receives the owned purchases that queryPurchasesAsync found.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
