// Stand-in for com.android.billingclient.api.ProductDetailsResponseListener (Google Play Billing Library, not served
// here): receives the answer of queryProductDetailsAsync.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
