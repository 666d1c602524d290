/*
 * Shows one subscription package passed in as an argument, lists the TV channels and radio
 * stations it offers, and lets the user buy it through the Play Billing library. onCreate reads
 * the package, and onCreateView fills the header, picks the store product id, connects billing and
 * starts the channel and radio loads. A purchase then moves through onPurchasesUpdated,
 * handlePurchases, acknowledgement, a fresh purchase query and verifyPurchases, and ends in
 * validatePlan, which reports it to the backend and opens ThanksFragment. Channel and station
 * lists are cached on NavigationActivity and shared with other screens, and the billing client is
 * held in a static field that each connection attempt replaces.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.ApiUtils;
import app.guide.NetworkUtils;
import app.prefs.PrefsUtils;

import billing.AcknowledgeListener;
import billing.AcknowledgeParams;
import billing.BillingStateListener;
import billing.QueryPurchasesParams;
import billing.PurchaseUpdateListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.AndroidValidatePlan;
import com.app.tv.mediacasttv.model.Channel;
import com.app.tv.mediacasttv.model.ChannelsWrapper;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.model.RadioStation;
import com.app.tv.mediacasttv.model.RadioStationWrapper;
import com.app.tv.mediacasttv.recyclerViewHelper.NonScrollableGridLayoutManager;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.rhanza.constraintexpandablelayout.ExpandableLayout;

import ui.adapters.ChannelAdapter;
import ui.adapters.RadioStationAdapter;

/**
 * setupBilling and onBuyClicked register this fragment as the billing client's listener, so
 * purchase results arrive in onPurchasesUpdated.
 */
public class ActivateSubscriptionFragment extends Fragment implements PurchaseUpdateListener {

    LayoutInflater layoutInflater;
    LinearLayout detailsContainer;
    ScrollView scrollView;

    Activity activity;
    /**
     * Read from the arguments in onCreate and dereferenced without a null check throughout, so it
     * must be set before onCreateView runs.
     */
    com.app.tv.mediacasttv.model.Package subscriptionPackage;

    /**
     * Both are overwritten in handlePurchases and verifyPurchases: purchaseToken receives the
     * purchase's first product id, and orderId receives the purchase token.
     */
    String purchaseToken = null;
    String orderId = null;
    boolean purchased = false;
    Button buyButton;

    /**
     * Filled asynchronously by onProductDetailsResult after billing setup succeeds; until then it
     * is empty, and onBuyClicked cannot launch a purchase.
     */
    private List<ProductDetails> productDetailsList = new ArrayList<>();
    /**
     * Chosen in onCreateView from the package id. It is the product queried from the store, the id
     * sent in validatePlan, the value saved under sub_id, and the sku in the subscription settings
     * link.
     */
    String subscriptionId;
    /**
     * Built only once billing setup reports OK and stays null before that; verifyPurchases reads
     * its product list size as its loop bound.
     */
    QueryProductDetailsParams productDetailsParams;
    /**
     * Kept as a field so every acknowledgePurchase call gets the same bound callback, which routes
     * results to onAcknowledged.
     */
    AcknowledgeListener acknowledgeListener;

    Call<ChannelsWrapper> channelsCall;
    ChannelAdapter channelAdapter;
    DividerItemDecoration itemDecoration;
    Call<RadioStationWrapper> radioStationsCall;
    RadioStationAdapter radioAdapter;
    ArrayList<RadioStation> radioStations;
    /**
     * Static, so it is shared by every instance of this fragment, and each setupBilling call or
     * onBuyClicked reconnect replaces the previous client.
     */
    public static BillingClient billingClient;
    /**
     * Kept so validatePlan can cancel a request that is still running before it sends a new one.
     */
    Call<AndroidValidatePlan> validatePlanCall;
    private Context context;

    TextView nameText;
    TextView priceText;
    TextView infoText;
    TextView untilText;
    TextView timeText;
    TextView descriptionText;
    TextView subText;
    Button cancelButton;


    /**
     * Holds the purchase token of the last acknowledgement sent; onAcknowledged only writes it to
     * the log.
     */
    String pendingOrderId = "";

    /**
     * The method reference is bound once here, so acknowledgeListener exists before any purchase
     * can arrive.
     */
    public ActivateSubscriptionFragment() {
        acknowledgeListener = this::onAcknowledged;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for use in setupBilling and in validatePlan's response callback, which saves
        // sub_id through this context.
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, subscriptionPackage stays null and onCreateView then fails on it, so
        // instances should come from newInstance, which stores the package under the key "pack".
        if (getArguments() != null) {
            subscriptionPackage = (com.app.tv.mediacasttv.model.Package) getArguments().getSerializable("pack");
            Log.e("pack", subscriptionPackage.getPackageId());
        }
    }

    /**
     * Uses the channels cached on NavigationActivity when they are present. Otherwise it fetches
     * them, stores them on the activity and then builds the section. With no network it only shows
     * a toast and returns, so no channel section is added and hideLoading is not called on that
     * path.
     */
    private void loadChannels() {
        if (((NavigationActivity) activity).channels != null && !((NavigationActivity) activity).channels.isEmpty()) {
            addChannelsSection();
            ((NavigationActivity) activity).hideLoading();
        } else {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                return;
            }
            // Users with access get the full channel list and others get the public one; both
            // requests send the auth token.
            if (PrefsUtils.hasAccess(activity))
                channelsCall = App.apiService.getChannels(ApiUtils.getAuthToken(activity));
            else
                channelsCall = App.apiService.getPublicChannels(ApiUtils.getAuthToken(activity));

            channelsCall.enqueue(new Callback<ChannelsWrapper>() {
                @Override
                public void onResponse(Call<ChannelsWrapper> call, Response<ChannelsWrapper> response) {
                    ((NavigationActivity) activity).hideLoading();
                    try {
                        if (response.isSuccessful()) {
                            ((NavigationActivity) activity).lastUpdate = System.currentTimeMillis();
                            // A null body throws here; the catch below prints the exception, and
                            // no section is added.
                            List<Channel> data = response.body().getChannels();
                            ((NavigationActivity) activity).setChannels(data);
                            addChannelsSection();

                        } else {
                            // An error is shown only when the parsed body carries a message;
                            // otherwise the failed response is ignored silently.
                            DataError error = ApiUtils.parseError(App.coreRetrofit, response);
                            if (error.getError() != null) {
                                ApiUtils.showError(activity, error.getError());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ChannelsWrapper> call, Throwable t) {
                    // A network failure only hides the loading indicator; no message is shown for
                    // channels.
                    try {
                        ((NavigationActivity) activity).hideLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void loadRadioStations() {
        // Reuses stations cached on the activity. Otherwise they are fetched and cached through
        // setAllRadioStations.
        if (((NavigationActivity) activity).radioStations != null && !((NavigationActivity) activity).radioStations.isEmpty()) {
            addRadioSection();
            ((NavigationActivity) activity).hideLoading();
        } else {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                return;
            }
            ((NavigationActivity) activity).showDialog();
            radioStationsCall = App.apiService.getRadioStations(ApiUtils.getAuthToken(activity));
            radioStationsCall.enqueue(new Callback<RadioStationWrapper>() {
                @Override
                public void onResponse(Call<RadioStationWrapper> call, Response<RadioStationWrapper> response) {
                    ((NavigationActivity) activity).hideLoading();
                    if (response.isSuccessful()) {
                        ((NavigationActivity) activity).lastUpdate = System.currentTimeMillis();
                        // Also stored in the fragment's radioStations field, but addRadioSection
                        // reads the copy held by the activity.
                        radioStations = response.body().getRadioStations();
                        ((NavigationActivity) activity).setAllRadioStations(radioStations);
                        addRadioSection();

                    } else {
                        DataError error = ApiUtils.parseError(App.coreRetrofit, response);
                        // When the error body has no message, a generic retry toast is shown
                        // instead.
                        if (error.getError() == null) {
                            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                        } else {
                            ApiUtils.showError(activity, error.getError());
                        }
                    }
                }

                @Override
                public void onFailure(Call<RadioStationWrapper> call, Throwable t) {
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

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The activity captured here is used by the network callbacks, billing and section
        // builders, so those calls assume this fragment has been attached to a NavigationActivity.
        View view = inflater.inflate(R.layout.fragment_activate_subscription, container, false);
        activity = getActivity();

        layoutInflater = inflater;
        detailsContainer = view.findViewById(R.id.ll_subscription_details);
        scrollView = view.findViewById(R.id.parentScrollView);
        nameText = view.findViewById(R.id.tv_subscription_name);
        priceText = view.findViewById(R.id.tv_subscription_price);
        infoText = view.findViewById(R.id.tv_subscription_desc);
        untilText = view.findViewById(R.id.tv_subscription_until);
        timeText = view.findViewById(R.id.tv_time_for_subscribe);
        cancelButton = view.findViewById(R.id.tv_cancel_subscription);
        descriptionText = view.findViewById(R.id.tvDescription);
        subText = view.findViewById(R.id.tvSubscription);

        buyButton = view.findViewById(R.id.bt_buy_subscribe);
        nameText.setText(subscriptionPackage.getName());
        priceText.setText(subscriptionPackage.getSavePrice());

        // Removing square brackets from the toString text turns a list-style rendering such as [A,
        // B] into A, B.
        String info = subscriptionPackage.getInfo_eng().toString().replace("[", "").replace("]", "");
        infoText.setText(info);

        // Each package id maps to its Google Play subscription product
        if (subscriptionPackage.getPackageId().equals("5f761812ba1ed05c65f63f49"))
            subscriptionId = "maximum";
        else
            subscriptionId = "ultimate_monthly_2499";

        // Must run after subscriptionId is set, because the product query built in setupBilling's
        // callback reads it.
        setupBilling();

        buyButton.setOnClickListener(this::onBuyClicked);
        // Also starts the channel and radio loads, so the sections are appended below the header
        // once their data is available.
        populateViews();

        return view;
    }

    /**
     * Starts both list loads and, when this package is the user's current plan, switches the
     * screen from buying to managing the subscription.
     */
    private void populateViews() {
        loadChannels();
        loadRadioStations();

        // A missing keyIsTrial value is parsed from the default "true"; the result is only logged.
        Log.e("isTrial", String.valueOf(Boolean.parseBoolean(PrefsUtils.getStringOrDefault(activity, "keyIsTrial", "true"))));

        Log.e("KEY_PLAN_NAME", PrefsUtils.getString(activity, "PlanName"));
        Log.e("KEY_PLAN_DAYS_LEFT", PrefsUtils.getString(activity, "PlanDaysLeft"));
        // The days check runs only when the plan names match, because && short-circuits;
        // Integer.parseInt throws if the stored value is not a number. For example, with the same
        // name and PlanDaysLeft "12", the screen shows the end date, shows the cancel button,
        // which opens the subscription settings, and hides the buy button.
        if (subscriptionPackage.getName().equals(PrefsUtils.getString(activity, "PlanName")) && Integer.parseInt(PrefsUtils.getString(activity, "PlanDaysLeft")) > 0) {
            untilText.setText("Subscription is valid until - " + PrefsUtils.formatDate(PrefsUtils.getString(activity,"PlanEnd")));
            untilText.setVisibility(TextView.VISIBLE);
            cancelButton.setVisibility(TextView.VISIBLE);
            cancelButton.setOnClickListener(this::openSubscriptionSettings);
            buyButton.setVisibility(View.GONE);
        }

        priceText.setText(subscriptionPackage.getSavePrice());
        timeText.setText(getResources().getString(R.string.onemonths));
        // The sub_text format gets three arguments: the package name, then the save price twice.
        subText.setText(String.format(getResources().getString(R.string.sub_text), subscriptionPackage.name, subscriptionPackage.getSavePrice(), subscriptionPackage.getSavePrice()));

    }
    
    /**
     * Builds a client with pending purchases enabled and this fragment as its listener, connects
     * it, and on a successful setup asks the store for details of the single subscription product.
     */
    private void setupBilling() {
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();

        billingClient.startConnection(new BillingStateListener() {
            @Override
            public void onSetupFinished(BillingResult billingResult) {
                // A response code of 0 is the billing library's OK; any other code leaves
                // productDetailsParams null and productDetailsList empty.
                if (billingResult.getResponseCode() == 0) {
                    ImmutableList<QueryProductDetailsParams.Product> products = ImmutableList.of(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(subscriptionId)
                                    .setProductType("subs")
                                    .build()
                    );

                    // After the copy, productDetailsParams holds exactly one product, and that
                    // count is the loop bound verifyPurchases uses.
                    List<QueryProductDetailsParams.Product> copy = new ArrayList<>();
                    copy.addAll(products);
                    productDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(copy).build();

                    // Results arrive in onProductDetailsResult; until then a tap on the buy button
                    // finds no product details.
                    billingClient.queryProductDetailsAsync(productDetailsParams, this::onProductDetailsResult);
                }
            }

            @Override
            public void onDisconnected() {
                // A dropped connection is only logged; onBuyClicked builds a new client when the
                // current one is not ready.
                Log.d("dd", "");
            }

            private void onProductDetailsResult(BillingResult result, List<ProductDetails> productDetailsList) {
                // The result code is not checked. An empty result keeps the previous details, and
                // a non-empty one replaces them.
                if (productDetailsList.size() > 0) {
                    ActivateSubscriptionFragment.this.productDetailsList.clear();
                    ActivateSubscriptionFragment.this.productDetailsList.addAll(productDetailsList);
                }
            }

        });
    }

    /**
     * Users without access only get a toast. With a ready client and loaded product details, the
     * first product is bought right away; otherwise a new client is built and connected first.
     */
    public void onBuyClicked(View view) {
        if (PrefsUtils.hasAccess(activity)) {
            if (billingClient.isReady() && !productDetailsList.isEmpty()) {
                launchBillingFlow(productDetailsList.get(0));
            } else {
                // The new client replaces the static field, and later acknowledgement, query and
                // endConnection calls go to it.
                billingClient = BillingClient.newBuilder(getContext()).enablePendingPurchases().setListener(this).build();

                billingClient.startConnection(new BillingStateListener() {
                    @Override
                    public void onSetupFinished(BillingResult billingResult) {
                        // The setup result code is not checked, and no new product query is made
                        // here, so the purchase starts only if earlier details were already
                        // loaded; otherwise the tap just logs.
                        if (!productDetailsList.isEmpty()) {
                            launchBillingFlow(productDetailsList.get(0));
                        } else {
                            Log.d("dd", "Dd");
                        }
                    }

                    @Override
                    public void onDisconnected() {
                        Log.d("dd", "Dd");
                    }
                });
            }
        } else {
            PrefsUtils.showToast(activity, getContext().getString(R.string.dont_have_access));
        }
    }


    /**
     * Builds flow parameters for one product and its offer token, then opens the store purchase
     * sheet over the current activity.
     */
    private void launchBillingFlow(ProductDetails productDetails) {
        // The offer token comes from the first subscription offer of the product
        String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();

        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
        );

        Log.e("SUBS", "4");

        // Launch the billing flow
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // The outcome is reported to onPurchasesUpdated through the listener registered when the
        // client was built.
        billingClient.launchBillingFlow(getActivity(), billingFlowParams);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // OK with a list goes to handlePurchases. ITEM_ALREADY_OWNED triggers a query of owned
        // subscriptions. Every other code, including a user cancel, is only logged.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            handlePurchases(list);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Owned subscriptions come back through onPurchasesQueried into handlePurchases, which
            // acknowledges any that are still unacknowledged.
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), this::onPurchasesQueried);
        } else {
            Log.d("SUBSCRIPTION", billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED
                    ? "onPurchasesUpdated Purchase Canceled" : "onPurchasesUpdated Error " + billingResult.getDebugMessage());
        }
    }

    /**
     * Only purchased entries change anything: the description is hidden and unacknowledged
     * purchases are acknowledged. Acknowledgement success then leads to queryPurchases,
     * verifyPurchases and validatePlan, so a purchase that is already acknowledged does not reach
     * the backend from here.
     */
    private void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            switch (purchase.getPurchaseState()) {
                case Purchase.PurchaseState.PURCHASED:
                    descriptionText.setVisibility(View.GONE);
                    purchaseToken = purchase.getProducts().get(0);
                    orderId = purchase.getPurchaseToken();
                    if (!purchase.isAcknowledged()) {
                        AcknowledgeParams acknowledgeParams = AcknowledgeParams
                                .newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                        billingClient.acknowledgePurchase(acknowledgeParams, acknowledgeListener);
                        // Recorded after the asynchronous acknowledge request has been sent;
                        // onAcknowledged logs it.
                        pendingOrderId = purchase.getPurchaseToken();
                    } else {
                        purchase.isAutoRenewing();
                        Log.d("dd", "");
                    }
                    break;
                // Pending purchases are only logged and are not acknowledged; they are handled
                // again only when a later update or query reports them as purchased.
                case Purchase.PurchaseState.PENDING:
                    Log.d("SUBSCRIPTION", "Purchase is Pending. Please complete Transaction");
                    break;
                case Purchase.PurchaseState.UNSPECIFIED_STATE:
                    Log.d("dd", "");
                    break;
            }
        }
    }

    /**
     * Only an OK acknowledgement continues to backend validation; any other result is dropped
     * without a message.
     */
    private void onAcknowledged(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            descriptionText.setVisibility(View.GONE);
            // Queries purchases again instead of reusing the acknowledged one, so verifyPurchases
            // works from the store's current list.
            queryPurchases();
            Log.d("SUBSCRIPTION", pendingOrderId + " ackPurchase SUCCESS PURCHASED");
        }
    }

    /**
     * The result code is ignored, and a null list does nothing.
     */
    private void onPurchasesQueried(BillingResult billingResult, List<Purchase> purchases) {
        if (purchases != null) {
            handlePurchases(purchases);
        }
    }

    /**
     * Asks for owned subscriptions and passes them to verifyPurchases.
     */
    private void queryPurchases() {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), this::verifyPurchases);
    }

    // Sends the first owned purchase to the backend for validation
    private void verifyPurchases(BillingResult billingResult, List<Purchase> purchases) {
        // The loop bound is the size of productDetailsParams' product list, which is one, so only
        // index 0 runs. For example, with two owned purchases, only purchases.get(0) is validated.
        // The isEmpty check guarantees that the index exists.
        if (purchases != null && !purchases.isEmpty()) {
            for (int i = 0; i < productDetailsParams.getProductList().size(); i++) {
                Purchase purchase = purchases.get(i);
                if (purchase != null) {
                    if (i == 0) {
                        purchaseToken = purchase.getProducts().get(0);
                        orderId = purchase.getPurchaseToken();
                        // Sends, in order: the order id, this package's id, the app's package
                        // name, the store product id and the purchase token.
                        validatePlan(purchase.getOrderId(), subscriptionPackage.getPackageId(), activity.getApplicationContext().getPackageName(), subscriptionId, purchase.getPurchaseToken());
                    }
                }
            }
        }
    }


    /**
     * Puts the five values into a string map under the backend's field names and posts it with the
     * auth token.
     */
    public void validatePlan(String orderId, String packageId, String apkPackageName, String googlePlaySubscriptionId, String googlePlaySubscriptionToken) {
        Map<String, String> map = new HashMap<>();
        map.put("android_payment_id", orderId);
        map.put("package_id", packageId);
        map.put("androidApkPackageName", apkPackageName);
        map.put("googlePlaySubscriptionId", googlePlaySubscriptionId);
        map.put("googlePlaySubscriptionToken", googlePlaySubscriptionToken);

        // Only the latest validation request stays active; a new call cancels the one before it.
        if (validatePlanCall != null && !validatePlanCall.isCanceled()) {
            validatePlanCall.cancel();
        }

        validatePlanCall = App.apiService.validateAndroidPlan(ApiUtils.getAuthToken(activity), map);
        validatePlanCall.enqueue(new Callback<AndroidValidatePlan>() {
            @Override
            public void onResponse(Call<AndroidValidatePlan> call, Response<AndroidValidatePlan> response) {
                // On success, the backend's subscription_id is saved, the session is refreshed and
                // ThanksFragment is shown. Unsuccessful responses do nothing.
                if (response.isSuccessful()) {
                    PrefsUtils.saveString(ActivateSubscriptionFragment.this.activity, "subscription_id", response.body().getSubscription_id());
                    ApiUtils.refreshSession(activity);
                    showThanksFragment();

                    // After this the static client is disconnected, so a later buy tap goes
                    // through onBuyClicked's reconnect path.
                    billingClient.endConnection();

                    PrefsUtils.saveString(context, "sub_id", subscriptionId);

                }
            }

            // Network failures are ignored; the user stays on this screen with no message.
            @Override
            public void onFailure(Call<AndroidValidatePlan> call, Throwable t) {


            }
        });
    }

    /**
     * Hands navigation to NavigationActivity, tagging the new fragment "ThanksFragment".
     */
    private void showThanksFragment() {
        ((NavigationActivity) activity).replaceFragment(new ThanksFragment(), "ThanksFragment");
    }

    /**
     * Opens the store's subscription management page for this product and app with an ACTION_VIEW
     * intent.
     */
    private void openSubscriptionSettings(View view) {
        String subscriptionUrl = "https://play.google.com/store/account/subscriptions?sku=" + subscriptionId + "&package=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(subscriptionUrl));
        startActivity(intent);
    }

    /**
     * Keeps the activity's channels whose id appears in the package's channel list, in the
     * activity's order. For example, activity channels A, B, C with package ids C, A give A, C. A
     * duplicated id adds that channel twice. Each call appends a new section to detailsContainer.
     */
    private void addChannelsSection() {
        ArrayList<Channel> channelList = new ArrayList<>();

        if (((NavigationActivity) activity).channels != null && !((NavigationActivity) activity).channels.isEmpty()) {
            for (int i = 0; i < ((NavigationActivity) activity).channels.size(); i++) {
                for (int j = 0; j < subscriptionPackage.getChannels().size(); j++) {
                    if (((NavigationActivity) activity).channels.get(i).getId().equals(subscriptionPackage.getChannels().get(j))) {
                        channelList.add(((NavigationActivity) activity).channels.get(i));
                    }
                }
            }

            // Inflated without attaching, then added to detailsContainer at the end once it is
            // fully set up.
            View itemView = layoutInflater.inflate(R.layout.item_subscription_description, detailsContainer, false);

            RecyclerView rvChannels = itemView.findViewById(R.id.rv_subscription_items);
            ExpandableLayout expandableLayout = itemView.findViewById(R.id.expandable_sub_details);

            TextView tvCount = itemView.findViewById(R.id.tv_count);
            TextView tvName = itemView.findViewById(R.id.tv_name);

            tvName.setText(getContext().getString(R.string.telechannels));
            tvCount.setText(String.valueOf(channelList.size()));

            // Toggle expandable content
            itemView.setOnClickListener(v -> toggleDetails(expandableLayout, v));

            channelAdapter = new ChannelAdapter(activity, channelList, 48, 48);
            // The column count is the screen width divided by 68dp in pixels, using integer
            // division: a 1080-pixel screen at density 3 gives 1080 / 204 = 5 columns.
            LinearLayoutManager layoutManager = new NonScrollableGridLayoutManager(activity, activity.getResources().getDisplayMetrics().widthPixels / PrefsUtils.dpToPx(activity, 68F), LinearLayoutManager.VERTICAL, false);
            itemDecoration = new DividerItemDecoration(activity, layoutManager.getOrientation());
            // Throws if the divider drawable cannot be loaded, instead of adding a decoration with
            // no drawable.
            Drawable drawableVertical = Objects.requireNonNull(ContextCompat.getDrawable(activity, R.drawable.divider_10dp));
            itemDecoration.setDrawable(drawableVertical);
            rvChannels.setLayoutManager(layoutManager);
            rvChannels.addItemDecoration(itemDecoration);
            rvChannels.setAdapter(channelAdapter);

            detailsContainer.addView(itemView);
        }
    }

    /**
     * Used by the radio section; it shows or hides the list, then scrolls the page to the bottom.
     */
    private void toggleExpandable(ExpandableLayout expandableLayout, View v) {
        expandableLayout.setVisibility(expandableLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

        // Scroll down once the visibility change has been applied
        scrollView.post(this::scrollToBottom);
    }

    private void addRadioSection() {
        ArrayList<Channel> channelList = new ArrayList<>();

        // Uses the activity's full station list without filtering by the package, so the count and
        // list show every cached station.
        if (((NavigationActivity) activity).radioStations != null && !((NavigationActivity) activity).radioStations.isEmpty()) {
            View itemView = layoutInflater.inflate(R.layout.item_subscription_description, detailsContainer, false);

            RecyclerView rvChannels = itemView.findViewById(R.id.rv_subscription_items);
            ExpandableLayout expandableLayout = itemView.findViewById(R.id.expandable_sub_details);

            TextView tvCount = itemView.findViewById(R.id.tv_count);
            TextView tvName = itemView.findViewById(R.id.tv_name);

            tvName.setText(getContext().getString(R.string.radiostations));
            tvCount.setText(String.valueOf(((NavigationActivity) activity).radioStations.size()));

            // Toggle expandable content
            itemView.setOnClickListener(v -> toggleExpandable(expandableLayout, v));

            radioAdapter = new RadioStationAdapter(activity, ((NavigationActivity) activity).radioStations, 48, 48);
            LinearLayoutManager layoutManager = new NonScrollableGridLayoutManager(activity, activity.getResources().getDisplayMetrics().widthPixels / PrefsUtils.dpToPx(activity, 68F), LinearLayoutManager.VERTICAL, false);
            itemDecoration = new DividerItemDecoration(activity, layoutManager.getOrientation());
            Drawable drawableVertical = Objects.requireNonNull(ContextCompat.getDrawable(activity, R.drawable.divider_10dp));
            itemDecoration.setDrawable(drawableVertical);
            rvChannels.setLayoutManager(layoutManager);
            rvChannels.addItemDecoration(itemDecoration);
            rvChannels.setAdapter(radioAdapter);

            detailsContainer.addView(itemView);
        }
    }

    /**
     * Used by the channel section; it shows or hides the list without scrolling.
     */
    private static void toggleDetails(ExpandableLayout expandableLayout, View v) {
        expandableLayout.setVisibility(expandableLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * FOCUS_DOWN moves the scroll view to its bottom edge, so an opened section at the end comes
     * into view.
     */
    private void scrollToBottom() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * Stores the package under "pack", the key onCreate reads, so a fragment built here always has
     * its package set.
     */
    public static ActivateSubscriptionFragment newInstance(com.app.tv.mediacasttv.model.Package mPackage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pack", mPackage);
        ActivateSubscriptionFragment fragment = new ActivateSubscriptionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
