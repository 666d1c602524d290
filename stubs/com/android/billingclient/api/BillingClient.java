// Stand-in for com.android.billingclient.api.BillingClient (Google Play Billing Library, not served here): the app's
// client of the Play Store's billing service on this device. The store lists this app's subscription products
// (CATALOGUE) and the user has paid for none of them: a purchase flow ends unpaid (USER_CANCELED). Only a test's own
// call, recordPurchase, gives the user a purchase, which the client then lists, reports as already owned and
// acknowledges as Play would, and which the backend stand-in finds by its token (recorded). Answers arrive on the
// main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import billing.AcknowledgeListener;
import billing.AcknowledgeParams;
import billing.BillingStateListener;
import billing.PurchaseUpdateListener;
import billing.QueryPurchasesParams;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    /** The subscriptions the store sells for this app: product id -> formatted monthly price. */
    private static final Map<String, String> CATALOGUE = new LinkedHashMap<>();
    /** What the user of this device owns; empty unless a test records a purchase. */
    private static final List<Purchase> OWNED = new ArrayList<>();

    static {
        CATALOGUE.put("maximum", "249 ₴");
        CATALOGUE.put("ultimate_monthly_2499", "99 ₴");
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchaseUpdateListener listener;
    private boolean connected;

    private BillingClient(PurchaseUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored in this stub, unlike Play Billing, whose build refuses a missing
     * context.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: the user pays for this subscription (outside any flow); returns the owned purchase. */
    public static synchronized Purchase recordPurchase(String productId) {
        Purchase purchase = new Purchase("GPA." + (3300 + OWNED.size()) + "-" + UUID.randomUUID().toString().substring(0, 8),
                productId, UUID.randomUUID().toString());
        OWNED.add(purchase);
        return purchase;
    }

    /** For tests only: the user owns nothing again. */
    public static synchronized void clearPurchases() {
        OWNED.clear();
    }

    /** For the backend stand-in, as Play's purchase records: the purchase that holds this token, or null. */
    public static synchronized Purchase recorded(String purchaseToken) {
        return owned(null, purchaseToken);
    }

    private static synchronized Purchase owned(String productId, String purchaseToken) {
        for (Purchase purchase : OWNED) {
            if (purchase.getProducts().contains(productId) || purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    public boolean isReady() {
        return connected;
    }

    /**
     * Setup always succeeds here on the next main-loop turn, while Play Billing may report a
     * failed setup or a later disconnect.
     */
    public void startConnection(BillingStateListener stateListener) {
        handler.post(() -> {
            connected = true;
            stateListener.onSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        connected = false;
    }

    private BillingResult state() {
        return connected ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not connected; call startConnection first.");
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        BillingResult result = state();
        List<ProductDetails> details = new ArrayList<>();
        if (connected) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                String price = CATALOGUE.get(product.productId);
                if (price != null && "subs".equals(product.productType)) {
                    details.add(new ProductDetails(product.productId, price));
                }
            }
        }
        handler.post(() -> responseListener.onProductDetailsResponse(result, details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        BillingResult result = state();
        List<Purchase> purchases = new ArrayList<>();
        if (connected && "subs".equals(params.getProductType())) {
            synchronized (BillingClient.class) {
                purchases.addAll(OWNED);
            }
        }
        handler.post(() -> responseListener.onQueryPurchasesResponse(result, purchases));
    }

    /** The user leaves the flow without paying; a product already owned is reported as such. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen opens here and the activity is ignored.
        if (!connected) {
            return state();
        }
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        BillingResult result = owned(productId, null) != null
                ? new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.")
                : new BillingResult(BillingResponseCode.USER_CANCELED, "The purchase flow ended without payment.");
        handler.post(() -> listener.onPurchasesUpdated(result, null));
        return result.getResponseCode() == BillingResponseCode.USER_CANCELED ? new BillingResult(BillingResponseCode.OK, "") : result;
    }

    public void acknowledgePurchase(AcknowledgeParams params, AcknowledgeListener acknowledgeListener) {
        BillingResult result;
        Purchase purchase = owned(null, params.getPurchaseToken());
        if (!connected) {
            result = state();
        } else if (purchase == null) {
            result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token.");
        } else {
            purchase.acknowledged = true;
            result = new BillingResult(BillingResponseCode.OK, "");
        }
        handler.post(() -> acknowledgeListener.onAcknowledgePurchaseResponse(result));
    }

    public static final class Builder {
        private PurchaseUpdateListener listener;

        /**
         * This does nothing in this stub, and its build never checks for it, unlike Play Billing,
         * whose build throws unless pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchaseUpdateListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
