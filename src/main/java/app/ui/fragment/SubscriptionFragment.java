/*
 * Lists subscription packages with store prices and opens an activation screen when a row is
 * tapped. onAttach keeps the context, then onCreateView starts the billing connection and, for a
 * logged-in user, may fetch the current plan. Once billing is ready, two store products are
 * queried one after another into productDetails; a second after both arrive, fetchPlans loads
 * plans from the server, stores them on the host and calls showPlans to inflate one row per
 * package. fetchPlans is reached only through this chain or from showPlans, and the host must be a
 * NavigationActivity because each step casts it for plans, loading dialogs and fragment swaps.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.guide.ApiUtils;
import app.guide.NetworkUtils;
import app.prefs.PrefsUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.model.DataPlan;
import com.app.tv.mediacasttv.model.DataUserPlanData;
import com.app.tv.mediacasttv.model.Package;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class SubscriptionFragment extends Fragment implements billing.PurchaseUpdateListener {
    Activity activity;

    /**
     * Inflater from onCreateView, reused by showPlans to inflate each package row.
     */
    LayoutInflater inflater;

    LinearLayout plansContainer;
    Call<List<DataPlan>> plansCall;
    Call<DataUserPlanData> userPlanCall;
    public BillingClient billingClient;
    /**
     * Both query parameter sets are built in the billing setup callback; ultimateParams is used
     * only after the first query returns products.
     */
    QueryProductDetailsParams subsParams;
    QueryProductDetailsParams ultimateParams;
    /**
     * Set in onAttach, which runs before onCreateView, so connectBilling can build the billing
     * client from it.
     */
    private Context context;

    DataUserPlanData userPlan;

    /**
     * Holds store products in query order, first-query results then second-query results, so with
     * one product each "maximum" sits at index 0 and "ultimate_monthly_2499" at index 1. It is
     * cleared on each successful billing setup.
     */
    private List<ProductDetails> productDetails = new ArrayList<>();

    /**
     * Reads plans cached on the host; an empty or missing list sends control to fetchPlans, whose
     * success calls back here.
     */
    private void showPlans() {
        NavigationActivity nActivity = (NavigationActivity) activity;
        String currentActivePlanName = PrefsUtils.getString(activity, "PlanName");
        if (nActivity.dataPlans != null && !nActivity.dataPlans.isEmpty()) {
            for (DataPlan plan : nActivity.dataPlans) {
                for (Package _package : plan.packages) {
                    View view = inflater.inflate(R.layout.item_subscription, plansContainer, false);
                    TextView name = view.findViewById(R.id.tv_subscription_name);
                    TextView price = view.findViewById(R.id.tv_subscription_price);
                    TextView desc = view.findViewById(R.id.tv_subscription_desc);
                    TextView time = view.findViewById(R.id.tv_time_for_subscribe);

                    name.setText(_package.getName());
                    // Strips square brackets from the info text, e.g. text "[a, b]" shows as "a,
                    // b".
                    desc.setText((_package.getInfo_eng().toString().replace("[", "").replace("]", "")));
                    time.setText(getString(R.string.onemonths));
                    // Store prices are used only when at least two products are loaded; otherwise
                    // the fixed fallback prices below apply.
                    if (productDetails.size() > 1) {
                        String priceDetails = productDetails.get(0).getProductId();
                        String priceDetails2 = productDetails.get(1).getProductId();

                        // Takes the pricing phases of the product's first offer and uses the
                        // second phase when there is more than one, else the only one; e.g. phases
                        // [P0, P1] give P1's formatted price, while [P0] gives P0's.
                        List pricingPhases =
                                ((ProductDetails.SubscriptionOfferDetails) productDetails.get(0).getSubscriptionOfferDetails()
                                        .get(0)).getPricingPhases()
                                        .getPricingPhaseList();
                        String subscriptionOfferDetails;
                        if (pricingPhases.size() > 1) {
                            subscriptionOfferDetails = ((ProductDetails.PricingPhase) pricingPhases.get(1)).getFormattedPrice();
                        } else {
                            subscriptionOfferDetails = ((ProductDetails.PricingPhase) pricingPhases.get(0)).getFormattedPrice();
                        }

                        List pricingPhases2 =
                                ((ProductDetails.SubscriptionOfferDetails) productDetails.get(1).getSubscriptionOfferDetails()
                                        .get(0)).getPricingPhases()
                                        .getPricingPhaseList();
                        String subscriptionOfferDetails2;
                        if(pricingPhases2.size() > 1) {
                            subscriptionOfferDetails2 = ((ProductDetails.PricingPhase) pricingPhases2.get(1)).getFormattedPrice();
                        } else {
                            subscriptionOfferDetails2 = ((ProductDetails.PricingPhase) pricingPhases2.get(0)).getFormattedPrice();
                        }

                        // For the first listed package id, the row shows product 0's price when
                        // the package's stripe id equals product 0's id, else product 1's. The
                        // second id shows product 1's price when its stripe id equals product 1's
                        // id, else product 0's. Other ids get no price text, and every branch
                        // writes the same "base__android" key, so the last row priced leaves its
                        // value.
                        if (_package.getPackageId().equals("6582015c408bea36923a4c32")) {
                            if (priceDetails.equals(_package.getStripeId())) {
                                price.setText(subscriptionOfferDetails);
                                PrefsUtils.saveString(activity, "GlobalPreferences", "base__android", subscriptionOfferDetails);
                                _package.setSavePrice(subscriptionOfferDetails);
                            } else {
                                price.setText(subscriptionOfferDetails2);
                                PrefsUtils.saveString(activity, "GlobalPreferences", "base__android", subscriptionOfferDetails2);
                                _package.setSavePrice(subscriptionOfferDetails2);
                            }
                        } else if (_package.getPackageId().equals("5f761812ba1ed05c65f63f49")){
                            if (!priceDetails2.equals(_package.getStripeId())) {
                                PrefsUtils.saveString(activity, "GlobalPreferences", "base__android", subscriptionOfferDetails);
                                price.setText(subscriptionOfferDetails);
                                _package.setSavePrice(subscriptionOfferDetails);
                            } else {
                                PrefsUtils.saveString(activity, "GlobalPreferences", "base__android", subscriptionOfferDetails2);
                                price.setText(subscriptionOfferDetails2);
                                _package.setSavePrice(subscriptionOfferDetails2);
                            }
                        }

                    } else {
                        // Fallback prices when fewer than two store products were loaded; packages
                        // with other ids keep the layout's own price text.
                        if (_package.getPackageId().equals("6582015c408bea36923a4c32")) {
                            price.setText("$14.99");
                            _package.setSavePrice("$14.99");
                        } else if (_package.getPackageId().equals("5f761812ba1ed05c65f63f49")) {
                            price.setText("$19.99");
                            _package.setSavePrice("$19.99");
                        }
                    }

                    // The lambda captures this iteration's package, so each row opens activation
                    // for its own package.
                    view.setOnClickListener(v -> openActivation(_package, v));
                    // The active-until label shows only for the package whose name equals the
                    // stored PlanName while PlanDaysLeft parses to a positive integer; the days
                    // value must be numeric whenever the names match, or parseInt throws.
                    if (_package.getName().equals(currentActivePlanName) && Integer.parseInt(PrefsUtils.getString(activity, "PlanDaysLeft")) > 0) {
                        TextView activeTill = view.findViewById(R.id.tv_subscription_active_until);
                        activeTill.setText("Subscription is valid until - " + PrefsUtils.formatDate(PrefsUtils.getString(activity, "PlanEnd")));
                        activeTill.setVisibility(View.VISIBLE);
                    }

                    // Index 0 inserts each row at the top, so rows appear in reverse order:
                    // packages P1 then P2 display as P2 above P1.
                    plansContainer.addView(view, 0);
                }
            }
        } else {
            fetchPlans();
        }
    }

    /**
     * Offline, only a toast is shown and no retry is scheduled.
     */
    private void fetchPlans() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        } else {
            ((NavigationActivity) activity).showDialog();
            plansCall = App.apiService.getDataPlans(ApiUtils.getAuthToken(activity));
            plansCall.enqueue(new Callback<List<DataPlan>>() {
                @Override
                public void onResponse(Call<List<DataPlan>> call, retrofit2.Response<List<DataPlan>> response) {
                    ((NavigationActivity) activity).hideLoading();
                    try {
                        if (response.isSuccessful()) {
                            List<DataPlan> plans = response.body();
                            ((NavigationActivity) activity).setDataPlans(plans);
                            showPlans();
                        }
                    } catch (Exception e) {
                        PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<List<DataPlan>> call, Throwable t) {
                    try {
                        ((NavigationActivity) activity).hideLoading();
                        PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Builds the client with this fragment as purchase listener, then connects; every product
     * query runs from the setup callback.
     */
    private void connectBilling() {


        // The billing library requires enablePendingPurchases before build.
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        billing.BillingStateListener billingStateListener = new billing.BillingStateListener() {
            private void onProductsLoaded () {
                fetchPlans();
            }

            // Runs after the second query; plans are fetched a second later on the main looper, so
            // the view work in showPlans runs on the UI thread. An empty result stops the chain
            // and no plans are fetched.
            private void onUltimateProductsLoaded(com.android.billingclient.api.BillingResult billingResult, List products) {
                if (products.size() > 0) {
                    productDetails.addAll(products);
                    new Handler(Looper.getMainLooper()).postDelayed(this::onProductsLoaded, 1000);
                }
            }

            // The second product is queried only after the first query's products arrive, which
            // keeps them ahead of it in productDetails; an empty result ends the chain here.
            private void onBaseProductsLoaded(com.android.billingclient.api.BillingResult billingResult, List products) {
                if (products.size() > 0) {
                    productDetails.addAll(products);
                    billingClient.queryProductDetailsAsync(ultimateParams, this::onUltimateProductsLoaded);
                }
            }

            @Override
            public void onSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
                // Code 0 is BillingResponseCode.OK; any other setup result queries nothing, so
                // fetchPlans is not reached from here.
                if (billingResult.getResponseCode() == 0) {
                    // Query the list of SKUs
                    ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId("maximum")
                                    .setProductType("subs")
                                    .build()
                    );
                    ImmutableList<QueryProductDetailsParams.Product> productList2 = ImmutableList.of(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId("ultimate_monthly_2499")
                                    .setProductType("subs")
                                    .build()
                    );

                    ArrayList<QueryProductDetailsParams.Product> plans = new ArrayList<>();
                    ArrayList<QueryProductDetailsParams.Product> ultimatePlans = new ArrayList<>();
                    plans.addAll(productList);
                    ultimatePlans.addAll(productList2);

                    // Clearing before the new queries keeps entries from an earlier setup from
                    // shifting the indexes showPlans reads.
                    productDetails.clear();

                    subsParams = QueryProductDetailsParams.newBuilder().setProductList(plans).build();
                    ultimateParams = QueryProductDetailsParams.newBuilder().setProductList(ultimatePlans).build();
                    billingClient.queryProductDetailsAsync(subsParams, this::onBaseProductsLoaded);
                }
            }
            @Override
            public void onDisconnected() {
                Log.d("dd", "");
            }
        };

        billingClient.startConnection(billingStateListener);
    }

    private void openActivation(Package _package, View v) {
        Fragment fragment = ActivateSubscriptionFragment.newInstance(_package);
        NavigationActivity nActivity = (NavigationActivity) activity;
        nActivity.replaceFragment(fragment, "ActivateSubscription");
    }

    /**
     * Logs the purchase list from the update, not the list the query returned, and only when the
     * query returned a list.
     */
    private static void logPurchaseQuery(List<Purchase> purchases, com.android.billingclient.api.BillingResult billingResult, List<Purchase> list2) {
        if (list2 != null)
            Log.d("dd", purchases.toString());
    }

    private void fetchUserPlan() {
        if (!NetworkUtils.isNetworkAvailable(activity))
            Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        else {
            // The request goes out only when the stored PlanName is the string "null" and
            // PlanDaysLeft is "null" or at most 0; e.g. "null" with "0" fetches, while a stored
            // name such as "Basic" skips it. Short-circuiting keeps parseInt from seeing "null".
            if (PrefsUtils.getString(activity, "PlanName").equals("null") && (PrefsUtils.getString(activity, "PlanName").isEmpty()
                    || PrefsUtils.getString(activity, "PlanDaysLeft").equals("null")
                    || Integer.parseInt(PrefsUtils.getString(activity, "PlanDaysLeft")) <= 0)) {
                ((NavigationActivity) activity).showDialog();
                userPlanCall = App.apiService.getUserPlan(ApiUtils.getAuthToken(activity));
                userPlanCall.enqueue(new Callback<DataUserPlanData>() {
                    @Override
                    public void onResponse(Call<DataUserPlanData> call, retrofit2.Response<DataUserPlanData> response) {
                        ((NavigationActivity) activity).hideLoading();
                        try {
                            if (response.isSuccessful()) {
                                DataUserPlanData body = response.body();
                                userPlan = body;
                                // Each plan field is saved as text, e.g. 12 days left becomes "12"
                                // and the trial flag "true" or "false"; a null body throws here
                                // and the catch only prints the stack trace.
                                PrefsUtils.saveString(activity, "GlobalPreferences", "PlanName", body.getName());
                                PrefsUtils.saveString(activity, "GlobalPreferences", "PlanStart", body.getStart());
                                PrefsUtils.saveString(activity, "GlobalPreferences", "PlanEnd", body.getEnd());
                                PrefsUtils.saveString(activity, "GlobalPreferences", "PlanDaysLeft", String.valueOf(body.getLeft()));
                                PrefsUtils.saveString(activity, "GlobalPreferences", "PlanIsTrial", String.valueOf(body.isTrial()));
                                PrefsUtils.saveString(activity, "GlobalPreferences", "SubscriptionIdKey", body.getSubscriptionId());
                            } else {
                                DataError error = ApiUtils.parseError(App.coreRetrofit, response);
                                if (error.getError() == null) {
                                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                                } else {
                                    ApiUtils.showError(activity, error.getError());
                                }
                                ((NavigationActivity) activity).hideLoading();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<DataUserPlanData> call, Throwable t) {
                        try {
                            ((NavigationActivity) activity).hideLoading();
                            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List<Purchase> purchase) {
        // Codes follow BillingResponseCode: 0 is OK, 7 is ITEM_ALREADY_OWNED, which triggers a
        // query of owned subscriptions, and 1 is USER_CANCELED; every outcome here is only logged.
        if (billingResult.getResponseCode() == 0 && purchase != null) {
            Log.d("dd", purchase.toString());
        } else if (billingResult.getResponseCode() == 7) {
            billingClient.queryPurchasesAsync(billing.QueryPurchasesParams.newBuilder().setProductType("subs").build(), (billingResult1, list2) -> logPurchaseQuery(purchase, billingResult1, list2));
        } else {
            String responseCode = billingResult.getResponseCode() == 1 ? "Purchase Canceled" : "Error " + billingResult.getDebugMessage();

            Log.d("SUBSCRIPTION", "onPurchasesUpdated " + responseCode);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_subscriptions, container, false);
        activity = getActivity();
        this.inflater = inflater;

        plansContainer = v.findViewById(R.id.ll_subscriptions_list);

        // Billing is connected on each view creation, with a new client replacing the field; the
        // user plan is fetched only for a logged-in user, alongside the asynchronous billing
        // chain.
        connectBilling();
        if (PrefsUtils.isLoggedIn(activity)) {
            fetchUserPlan();
        }
        return v;
    }
}
