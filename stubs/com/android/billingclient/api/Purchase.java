// Stand-in for com.android.billingclient.api.Purchase (Google Play Billing Library, not served here): a subscription
// the user paid for, with its order id, product, purchase token, state and whether it was acknowledged.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String orderId;
    private final String productId;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String orderId, String productId, String purchaseToken) {
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Fixed to PURCHASED here, as isAutoRenewing is fixed to true; Play reports the real state.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public boolean isAutoRenewing() {
        return true;
    }

    @Override
    public String toString() {
        return "Purchase. orderId: " + orderId + ", productId: " + productId + ", acknowledged: " + acknowledged;
    }
}
