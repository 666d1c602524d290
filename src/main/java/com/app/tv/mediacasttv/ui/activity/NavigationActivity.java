/*
 * Runs the app's main screen: a toolbar and a bottom navigation bar over one fragment container,
 * into which the TV, radio, movies and profile screens are pushed by replaceFragment. After each
 * push, replaceFragment adjusts the toolbar's items and title and checks the matching tab. The
 * activity also keeps the shared lists of channels, categories, favorites, radio stations and data
 * plans, which fragments fill and read through the callback methods. Radio playback first starts
 * and binds RadioService, then works through broadcasts once bound. In onStart a Play Billing
 * client connects, looks up the subscription product, then fetches owned subscriptions to
 * acknowledge and send to the backend. The menu item fields stay null until onCreateOptionsMenu
 * runs, and that method also pushes the first channel screen.
 */
package com.app.tv.mediacasttv.ui.activity;

import app.callbacks.ChannelCallbacks;
import listener.NavigationListener;
import listener.RadioListener;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.guide.ApiUtils;
import app.guide.NetworkUtils;
import app.dialog.ChangePasswordDialogFragment;
import app.dialog.LoadingDialogFragment;
import app.dialog.LogoutDialogFragment;
import app.dialog.NotAvailableDialog;
import app.prefs.PrefsUtils;
import app.ui.fragment.ActorInfoFragment;
import app.ui.fragment.AddEmailOrPhoneFragment;
import app.ui.fragment.AllChannelsFragment;
import app.ui.fragment.ChannelsByCategoryFragment;
import app.ui.fragment.FilmPlayerFragment;
import app.ui.fragment.FilterFragment;
import app.ui.fragment.LivePlayerFragment;
import app.ui.fragment.MoviesFragment;
import app.ui.fragment.EmailSentFragment;
import app.ui.fragment.ParentalControlApprovedFragment;
import app.ui.fragment.ProfileFragment;
import app.ui.fragment.RadioFragment;
import app.ui.fragment.RadioStationsFragment;
import app.ui.fragment.RadioStationsPagerFragment;
import app.ui.fragment.SmsCodeFragment;
import app.ui.fragment.SubscriptionFragment;
import logging.Logger;
import pager.RadioPagerAdapter;
import sdk.SdkInitializer;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import billing.AcknowledgeListener;
import billing.AcknowledgeParams;
import billing.BillingStateListener;
import billing.PurchaseUpdateListener;
import billing.QueryPurchasesParams;
import com.app.tv.mediacasttv.model.AndroidValidatePlan;
import com.google.android.gms.tasks.Task;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.Channel;
import com.app.tv.mediacasttv.model.ChannelCategory;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.model.DataPlan;
import com.app.tv.mediacasttv.model.Program;
import com.app.tv.mediacasttv.model.RadioStation;
import com.app.tv.mediacasttv.model.SuccessResult;
import com.app.tv.mediacasttv.model.movies.MovieGenre;
import com.app.tv.mediacasttv.ui.adapter.viewPager.ChannelsViewPagerAdapter;
import com.app.tv.mediacasttv.util.RadioService;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.common.collect.ImmutableList;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the fragment callback interfaces and the billing PurchaseUpdateListener, so the
 * billing client built in setupBillingClient reports purchase changes to onPurchasesUpdated.
 */
public class NavigationActivity extends AppCompatActivity
        implements ChannelCallbacks, NavigationListener, RadioListener, PurchaseUpdateListener {
    /**
     * Static, so every instance of the activity shares it; it is assigned only in
     * onServiceConnected and stays null until the first bind completes.
     */
    public static RadioService radioService;
    /**
     * Created in playRadioStation on the first play while unbound; onDestroy stops the service
     * with it and sets it back to null.
     */
    public static Intent radioServiceIntent;
    public List<ChannelCategory> categories = new ArrayList<>();
    public ArrayList<Channel> channels = new ArrayList<>();
    public ArrayList<MovieGenre> movieGenres = new ArrayList<>();
    public ArrayList<RadioStation> radioStations = new ArrayList<>();
    public ArrayList<RadioStation> favoriteRadioStations = new ArrayList<>();
    /**
     * -1 means no selection; removeFavoriteRadio lowers it by one when it equals the favorites
     * count.
     */
    public int selectedPosition = -1;
    public int lastPosition = -1;
    public int pendingPosition = -1;
    public View focusedView = null;
    public long lastBackPressTime = 0;
    // When the screens last loaded the channel and radio lists.
    public long lastUpdate = 0;
    public ArrayList<Channel> favoriteChannels = new ArrayList<>();
    public ArrayList<DataPlan> dataPlans = new ArrayList<>();
    BottomNavigationView bottomNavigation;
    /**
     * The validation request in flight; subscribeToPurchase cancels it before sending a new one,
     * so only the latest request gets a response.
     */
    Call<AndroidValidatePlan> subscriptionCall;
    SearchManager searchManager;
    Toolbar toolbar;
    Call<SuccessResult> changePasswordCall;
    /**
     * True only between onServiceConnected and onServiceDisconnected, and reset to false in
     * onRestoreInstanceState; it decides whether playRadioStation binds or broadcasts.
     */
    boolean serviceBound = false;
    String pendingSource = null;
    BillingClient billingClient;
    /**
     * Built once billing setup succeeds. onSubscriptionQueryResult reads its product count, and it
     * is set before any purchase query because queryPurchases runs only from the product details
     * result.
     */
    QueryProductDetailsParams subscriptionProductDetails;
    AppUpdateManager appUpdateManager;
    private MenuItem searchMenuItem;
    private MenuItem favoriteMenuItem;
    private SearchView searchView;
    private List<com.android.billingclient.api.ProductDetails> purchaseRecords = new ArrayList<>();
    /**
     * Token of the last purchase sent for acknowledgement, kept only so onAcknowledgeResult can
     * log it.
     */
    String purchaseToken = "";
    /**
     * The same connection object is passed to bindService and unbindService, which is why it is a
     * final field.
     */
    public final ServiceConnection radioServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast only succeeds for the binder that RadioService returns.
            NavigationActivity.radioService = ((RadioService.RadioBinder) iBinder).getService();
            NavigationActivity.this.serviceBound = true;
            // Registers this activity with the service as its playback listener.
            NavigationActivity.radioService.setPlaybackListener(NavigationActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // radioService is not cleared here, so the static reference outlives the connection.
            NavigationActivity.this.serviceBound = false;
        }
    };
    /**
     * Passed to acknowledgePurchase in handlePurchases and forwards the result to
     * onAcknowledgeResult.
     */
    AcknowledgeListener purchaseAckListener = new AcknowledgeListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            onAcknowledgeResult(billingResult);
        }
    };

    /**
     * With a reselect listener set, BottomNavigationView does not call the select listener again
     * on the current tab, so tapping the current tab does not reload its screen.
     */
    private static void onBottomNavItemReselected(MenuItem menuItem) {
    }

    /**
     * Asks Firebase Messaging for the device token asynchronously; the result arrives on the task
     * listener.
     */
    private void fetchFcmToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener((task) -> {
            logFcmToken(task);
        });
    }

    /**
     * A failed task is ignored. On success the token string is written to the error log.
     */
    private static void logFcmToken(Task task) {
        if (!task.isSuccessful()) {
            return;
        }
        Log.e("NavigationActivityTAG", (String) task.getResult());
    }

    /**
     * Builds a new client with this activity as purchase listener and starts connecting. On
     * success it queries details for one subscription product, and when that query returns
     * anything it queries owned subscriptions. It runs on every onStart, so each start builds a
     * fresh client.
     */
    private void setupBillingClient(Activity activity) {
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingStateListener() {

          @Override
            public void onSetupFinished(BillingResult billingResult) {
                // 0 is BillingResponseCode.OK; any other setup result skips the product query
                // without a log.
                if (billingResult.getResponseCode() == 0) {
                    // Continue with querying ProductDetails
                    ImmutableList<QueryProductDetailsParams.Product> productListV2 = ImmutableList.of(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(PrefsUtils.getStringOrDefault(activity, "sub_id", "ultimate_monthly_2499"))
                                    .setProductType("subs")
                                    .build()
                    );
                    subscriptionProductDetails = QueryProductDetailsParams.newBuilder()
                            .setProductList(productListV2)
                            .build();
                  billingClient.queryProductDetailsAsync(subscriptionProductDetails,
                          (billingResult1, productDetailsList) -> {
                            onProductDetailsResult(billingResult1, productDetailsList);
                          });

                }
            }

            @Override
            public void onDisconnected() {
                // Only logs; there is no reconnect, so billing stays idle until the next onStart.
                Log.d("dd", "");
            }

            private  void onProductDetailsResult(BillingResult billingResult, List productDetailsList) {
                // Owned purchases are queried only when at least one product matched the id.
                if(productDetailsList.size() >0 ) {
                    queryPurchases();
                }

            }


        });
    }

    /**
     * Called before setContentView in onCreate so the layout inflates with the saved "Language"
     * preference applied to resources.
     */
    private void applySavedLocale() {
        String language =  PrefsUtils.getString(this, "Language");
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    /**
     * Purchase states follow Play Billing: 1 is PURCHASED, 2 is PENDING and 0 is
     * UNSPECIFIED_STATE. Only purchased entries that are not yet acknowledged get an
     * acknowledgement request.
     */
    private void handlePurchases(List<Purchase> list) {
        for (Purchase purchase : list) {
            if (purchase.getPurchaseState() == 1) {
                if (!purchase.isAcknowledged()) {
                    AcknowledgeParams build = AcknowledgeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    billingClient.acknowledgePurchase(build, this.purchaseAckListener);
                    Log.d("dd", "");
                    // The token is stored after the request is sent; with several unacknowledged
                    // purchases it ends as the last one's token.
                    this.purchaseToken = purchase.getPurchaseToken();
                } else {
                    purchase.isAutoRenewing();
                    Log.d("dd", "");
                }
            } else if (purchase.getPurchaseState() == 2) {
                Log.d("SUBSCRIPTION", "Purchase is Pending. Please complete Transaction");
            } else if (purchase.getPurchaseState() == 0) {
                Log.d("dd", "");
            }
        }
    }

    /**
     * Logs success only; a failed acknowledgement is not retried here.
     */
    private void onAcknowledgeResult(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            Log.d("SUBSCRIPTION", this.purchaseToken + " ackPurchase SUCCESS PURCHASED");
        }
    }

    /**
     * Returning true lets the bottom bar mark the tapped item selected; an unknown id returns
     * false and the selection stays.
     */
    private boolean onBottomNavItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_item_profile:
                showProfile();
                return true;
            case R.id.menu_item_radio:
                showRadio();
                return true;
            case R.id.menu_item_tv:
                showTvFragment();
                return true;
            case R.id.menu_item_movies:
                replaceFragment(new MoviesFragment(), "menu_item_movies");
                return true;
            default:
                return false;
        }
    }

    /**
     * When the search field loses focus it collapses, clears the text without submitting (the
     * false argument), and goes back to the icon. searchMenuItem is set together with searchView
     * in onCreateOptionsMenu.
     */
    private void onSearchFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus && this.searchView != null) {
            this.searchMenuItem.collapseActionView();
            this.searchView.setQuery("", false);
            this.searchView.setIconified(true);
        }
    }

    /**
     * Used after an ITEM_ALREADY_OWNED result, so owned purchases still go through
     * acknowledgement; a null list does nothing.
     */
    private void onQueryPurchasesResult(BillingResult billingResult, List<Purchase> list) {
        if (list != null) {
            handlePurchases(list);
        }
    }

    /**
     * 3 is DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, so this resumes an update already started, as
     * an immediate update (type 1). Request code 777 is the one onActivityResult checks.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == 3) {
            try {
                this.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, this, 777);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The loop runs once per product in the query, not once per purchase. With one product and two
     * returned purchases, i only takes 0, so only purchases.get(0) is sent for validation. The
     * first product id of the purchase becomes the subscription id.
     */
    private void onSubscriptionQueryResult(BillingResult billingResult, List<Purchase> purchases) {
        if (purchases != null && !purchases.isEmpty()) {
                for (int i = 0; i < subscriptionProductDetails.getProductList().size(); i++) {
                    Purchase purchase = purchases.get(i);
                    if (purchase != null) {
                        this.subscribeToPurchase(purchase.getOrderId(), "6582015c408bea36923a4c32",
                                this.getApplicationContext().getPackageName(), (String) purchase.getProducts().get(0),
                                purchase.getPurchaseToken());
                    }
                }
        }
    }


    /**
     * Queries owned purchases of type "subs" and hands them to onSubscriptionQueryResult for
     * backend validation.
     */
    private void queryPurchases() {
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                (queryPurchasesResult, list) -> {
                    this.onSubscriptionQueryResult(queryPurchasesResult, list);
                });
    }

    /**
     * Resets the toolbar color, then sets title, logo and menu visibility by the type of fragment
     * now in the container. Everything is inside one try, so an exception (for example a menu item
     * still null before onCreateOptionsMenu) is printed and the rest is skipped.
     */
    private void updateToolbarForFragment() {
        try {
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            // The player hides the bottom bar, shows the up arrow and shows the favorite item only
            // to logged-in users; it returns early so no other branch changes this.
            if(fragment instanceof LivePlayerFragment) {
                bottomNavigation.setVisibility(View.GONE);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                favoriteMenuItem.setVisible(PrefsUtils.isLoggedIn(this));
                searchMenuItem.setVisible(false);
                return;
            }

            if(fragment instanceof AllChannelsFragment) {
                toolbar.setTitle("");
                toolbar.setLogo(R.drawable.ic_logo_white_hd);
                searchMenuItem.setVisible(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                favoriteMenuItem.setVisible(false);
            } else if(fragment instanceof RadioStationsPagerFragment) {
                toolbar.setTitle(getResources().getString(R.string.radiostations));
                searchMenuItem.setVisible(true);
                favoriteMenuItem.setVisible(false);
            } else if(fragment instanceof ProfileFragment) {
                toolbar.setTitle(getResources().getString(R.string.menu_profile));
                searchMenuItem.setVisible(false);
                favoriteMenuItem.setVisible(false);
            } else if(fragment instanceof MoviesFragment || fragment instanceof ActorInfoFragment) {
                if(searchMenuItem!=null)
                    searchMenuItem.setVisible(true);
                if(favoriteMenuItem!=null)
                    favoriteMenuItem.setVisible(false);

                toolbar.setTitle(getResources().getString(R.string.menuMovies));
            } else if(fragment instanceof FilterFragment || fragment instanceof FilmPlayerFragment) {
                bottomNavigation.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the favorite radio list with a new list holding the given stations; it does not
     * touch radioStations.
     */
    public void setRadioStations(List<RadioStation> list) {
        this.favoriteRadioStations = new ArrayList<>();
        this.favoriteRadioStations.addAll(list);
    }

    @Override
    public void showLogoutDialog() {
        try {
            new LogoutDialogFragment().show(getSupportFragmentManager().beginTransaction(), "DialogLogout");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to the favorites, creating the list if it is null; duplicates are not checked.
     */
    public void addRadioStation(RadioStation radioStation) {
        if (this.favoriteRadioStations == null) {
            this.favoriteRadioStations = new ArrayList<>();
        }
        this.favoriteRadioStations.add(radioStation);
    }

    /**
     * If a live player is already showing, it switches channel in place; otherwise it pushes a new
     * player. If anything in the first block throws, such as searchMenuItem still being null, it
     * falls back to pushing a new player.
     */
    @Override
    public void playChannel(Channel channel) {
        try {
            searchMenuItem.setVisible(false);
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof LivePlayerFragment)
            ((LivePlayerFragment) fragment).playChannel(channel);
        else
            showPlayer(channel);
        } catch (Exception unused) {
            try {
                showPlayer(channel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * finishAffinity finishes this activity and the activities below it in the task, so the app
     * closes rather than going back.
     */
    public void closeApp() {
        finishAffinity();
    }

    /**
     * Clears the "on" flag in both lists; a station can be in both, so each list is walked
     * separately.
     */
    @Override
    public void clearRadioSelections() {
        for (int i = 0; i < radioStations.size(); i++) {
            radioStations.get(i).setOn(false);
        }
        for (int i = 0; i < favoriteRadioStations.size(); i++) {
            favoriteRadioStations.get(i).setOn(false);
        }
    }

    public MenuItem getFavoriteMenuItem() {
        return this.favoriteMenuItem;
    }

    @Override
    public void showDialog() {
        PrefsUtils.showDialog(new LoadingDialogFragment(), getSupportFragmentManager());
    }

    /**
     * Works only while the radio pager is showing. The casts rely on page 0 being the all-stations
     * RadioFragment and page 1 the favorites RadioStationsFragment. A null adapter (view not yet
     * built) is skipped.
     */
    @Override
    public void refreshAdapters() {
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof RadioStationsPagerFragment) {
            RadioStationsPagerFragment pagerFragment = (RadioStationsPagerFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            RadioStationsFragment favoritesFragment = (RadioStationsFragment) pagerFragment.pagerAdapter.getItem(1);
            RadioFragment radioFragment = (RadioFragment) pagerFragment.pagerAdapter.getItem(0);
            if (favoritesFragment.adapter != null) {
                favoritesFragment.adapter.notifyDataSetChanged();
            }
            if (radioFragment.stationAdapter != null) {
                radioFragment.stationAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides the action bar and sets fullscreen on the decor view; replaceFragment and
     * onBackPressed undo this through showSystemUi.
     */
    public void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        getSupportActionBar().hide();
        // showSystemUi clears the flag again.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Empty hook called at the end of every replaceFragment with the pushed fragment.
     */
    public void onFragmentChanged(Fragment fragment) {
    }

    /**
     * Opens the login screen with the "openLogin" extra, then finishes this activity and those
     * below it, so back does not return here.
     */
    public void openAuthorization() {
        try {
            Intent intent = new Intent(this, AuthorizationActivity.class);
            intent.putExtra("openLogin", true);
            startActivity(intent);
            closeApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tag is used both as the fragment tag and as the back stack entry name.
     */
    public void showTvFragment() {
        replaceFragment(new AllChannelsFragment(), "menu_item_tv");
    }

    /**
     * Passes the movie id and the start time to the film player's factory.
     */
    public void showMoviePreview(String movieId, int timeToStart) {
        replaceFragment(FilmPlayerFragment.newInstance(movieId, timeToStart), "MoviePreviewFragment");
    }

    public void showPlayer(Channel channel) {
        replaceFragment(LivePlayerFragment.newInstance(channel), "PlayerFragment");
    }

    public void showProfile() {
        replaceFragment(new ProfileFragment(), "menu_item_profile");
    }

    public void showRadio() {
        replaceFragment(new RadioStationsPagerFragment(), "menu_item_radio");
    }

    /**
     * Clears the favorite flag on every station in the full list with a matching id. It then
     * removes the first matching favorite and calls itself again, so later duplicates are also
     * removed; the chain ends once no favorite matches. Each call first checks selectedPosition:
     * with 3 favorites and selectedPosition 3, it becomes 2 before removal.
     */
    public void removeFavoriteRadio(RadioStation radioStation) {
        if (this.selectedPosition == this.favoriteRadioStations.size()) {
            this.selectedPosition--;
        }
        try {
            if (this.favoriteRadioStations != null && !this.favoriteRadioStations.isEmpty()) {
                int i = 0;
                for (int i2 = 0; i2 < this.radioStations.size(); i2++) {
                    if (this.radioStations.get(i2).getId().equals(radioStation.getId())) {
                        this.radioStations.get(i2).setFavorite(Boolean.FALSE);
                    }
                }
                while (i < this.favoriteRadioStations.size()) {
                    if (radioStation.getId().equals(this.favoriteRadioStations.get(i).getId())) {
                        this.favoriteRadioStations.remove(i);
                        removeFavoriteRadio(radioStation);
                        return;
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * executePendingTransactions runs the replace right away, so the findFragmentById calls below
     * and in updateToolbarForFragment already see the new fragment. Each call adds a back stack
     * entry, so repeated tab switches grow the stack.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        showSystemUi();
        // Setting the logo to a transparent resource clears it; only the channel list sets a logo
        // again in updateToolbarForFragment.
        this.toolbar.setLogo(R.color.transparent);
        try {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).addToBackStack(tag).commit();
            getSupportFragmentManager().executePendingTransactions();
            // Re-dispatches the current configuration; in this class onConfigurationChanged only
            // calls super.
            onConfigurationChanged(getResources().getConfiguration());
            updateToolbarForFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try, so the tab is synced even when the commit threw, using
        // whichever fragment is current.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        MenuItem item;
        // Bottom navigation positions are fixed: 0 is TV, 1 is radio, 2 is profile and 3 is
        // movies. The subscription screen reuses the profile tab.
        if (currentFragment instanceof AllChannelsFragment) {
            item = this.bottomNavigation.getMenu().getItem(0);
            item.setChecked(true);
        } else if (currentFragment instanceof RadioStationsPagerFragment) {
            item = this.bottomNavigation.getMenu().getItem(1);
            item.setChecked(true);
        } else if (currentFragment instanceof ProfileFragment) {
            item = this.bottomNavigation.getMenu().getItem(2);
            item.setChecked(true);
        } else if (currentFragment instanceof MoviesFragment) {
            item = this.bottomNavigation.getMenu().getItem(3);
            item.setChecked(true);
        }  else if (currentFragment instanceof SubscriptionFragment) {
            this.bottomNavigation.getMenu().getItem(2).setChecked(true);
            this.favoriteMenuItem.setVisible(false);
            toolbar.setTitle("Підписки");
            bottomNavigation.setVisibility(View.VISIBLE);
        } else if (currentFragment instanceof LivePlayerFragment) {
            searchMenuItem.setVisible(false);
            if (!PrefsUtils.isLoggedIn(this)) {
                favoriteMenuItem.setVisible(false);
            }
        }
        onFragmentChanged(fragment);
    }

    /**
     * Appends without a duplicate check. If the channel list is showing, the channel is also added
     * to the adapter on the first page of its pager, so the list updates without a reload.
     */
    @Override
    public void addFavoriteChannel(Channel channel) {
        if (this.favoriteChannels == null) {
            this.favoriteChannels = new ArrayList<>();
        }
        this.favoriteChannels.add(channel);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof AllChannelsFragment) {
            ((ChannelsByCategoryFragment) ((AllChannelsFragment) fragment).getPagerAdapter().getItem(0)).channelAdapter.addChannel(channel);
        }
    }

    /**
     * Replaces whatever query listener searchView had. Both submit and typing filter every
     * attached ChannelsByCategoryFragment page, and isAdded skips pages whose fragments are not
     * attached. Returning false keeps SearchView's default handling, and the search intent it may
     * send is ignored in onNewIntent.
     */
    public void setupChannelSearch(final ViewPager viewPager) {
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ChannelsViewPagerAdapter channelsViewPagerAdapter = (ChannelsViewPagerAdapter) viewPager.getAdapter();
                if (channelsViewPagerAdapter != null) {
                    for (int i = 0; i < channelsViewPagerAdapter.getCount(); i++) {
                        Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, i);
                        if (fragment.isAdded() && (fragment instanceof ChannelsByCategoryFragment)) {
                            ((ChannelsByCategoryFragment) fragment).filterChannels(query);
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                ChannelsViewPagerAdapter channelsViewPagerAdapter = (ChannelsViewPagerAdapter) viewPager.getAdapter();
                if (channelsViewPagerAdapter != null) {
                    for (int i = 0; i < channelsViewPagerAdapter.getCount(); i++) {
                        Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, i);
                        if (fragment.isAdded() && (fragment instanceof ChannelsByCategoryFragment)) {
                            ((ChannelsByCategoryFragment) fragment).filterChannels(query);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Same as setupChannelSearch, but for the radio pager, where pages are either RadioFragment or
     * RadioStationsFragment and each filters its own stations.
     */
    public void setupSearchForPages(final ViewPager viewPager) {
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                RadioPagerAdapter fragmentStatePagerAdapter = (RadioPagerAdapter) viewPager.getAdapter();
                if (fragmentStatePagerAdapter != null) {
                    for (int i = 0; i < fragmentStatePagerAdapter.getCount(); i++) {
                        Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, i);
                        if (fragment.isAdded()) {
                            if (fragment instanceof RadioFragment) {
                                ((RadioFragment) fragment).filterStations(query);
                            } else if (fragment instanceof RadioStationsFragment) {
                                ((RadioStationsFragment) fragment).filterStations(query);
                            }
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                RadioPagerAdapter fragmentStatePagerAdapter = (RadioPagerAdapter) viewPager.getAdapter();
                if (fragmentStatePagerAdapter != null) {
                    for (int i = 0; i < fragmentStatePagerAdapter.getCount(); i++) {
                        Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, i);
                        if (fragment.isAdded()) {
                            if (fragment instanceof RadioFragment) {
                                ((RadioFragment) fragment).filterStations(query);
                            } else if (fragment instanceof RadioStationsFragment) {
                                ((RadioStationsFragment) fragment).filterStations(query);
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    public void showChangePasswordDialog(String email) {
        try {
            ChangePasswordDialogFragment.newInstance(email).show(getSupportFragmentManager().beginTransaction(), "DialogChangePassword");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMaterialNotAvailableDialog() {
        try {
            new NotAvailableDialog().show(getSupportFragmentManager().beginTransaction(), "DialogMaterialNotAvailable");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no network it shows a toast and returns. A null identity or the literal text "null"
     * does nothing at all, with no dialog or message. Otherwise the loading dialog appears before
     * the call, and both callbacks hide it. A null body or status "error" shows the parsed error
     * message, or a generic retry toast when none is parsed. Success pushes EmailSentFragment,
     * which back then turns into the profile screen.
     */
    @Override
    public void requestPasswordChange(String identity) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            PrefsUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        if (identity != null && !identity.equals("null")) {
            hashMap.put("identity", identity);
            showDialog();
            Call<SuccessResult> call = App.apiService.resetPassword(ApiUtils.getAuthToken(this), hashMap);
            this.changePasswordCall = call;
            call.enqueue(new Callback<SuccessResult>() {
                @Override
                public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                    NavigationActivity.this.hideLoading();
                    if (response.body() == null || response.body().getStatus().equals("error")) {
                        DataError dataError = ApiUtils.parseError(App.coreRetrofit, response);
                        if (dataError.getError() == null) {
                            PrefsUtils.showToast(NavigationActivity.this.getApplicationContext(), NavigationActivity.this.getApplicationContext().getResources().getString(R.string.request_fail_retry));
                            return;
                        }
                        ApiUtils.showError(NavigationActivity.this.getApplicationContext(), dataError.getError());
                        return;
                    }
                    NavigationActivity.this.replaceFragment(EmailSentFragment.newInstance("Інструкції щодо зміни пароля відправлені вам на електронну пошту"), "ChangingPassword");
                }

                @Override
                public void onFailure(Call<SuccessResult> call, Throwable th) {
                    NavigationActivity.this.hideLoading();
                    PrefsUtils.showToast(NavigationActivity.this.getApplicationContext(), NavigationActivity.this.getResources().getString(R.string.request_fail_retry));
                }
            });
        }
    }

    /**
     * Clears the fullscreen flag set by hideSystemUi and shows the action bar again.
     */
    public void showSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        getSupportActionBar().show();
    }


    /**
     * Removes the first match, calls itself to remove any further duplicates, then breaks because
     * the list changed under the loop index. The pager adapter removal below runs once for each
     * call, recursive ones included.
     */
    @Override
    public void removeFavoriteChannel(Channel channel) {
        try {
            if (this.favoriteChannels != null && !this.favoriteChannels.isEmpty()) {
                for (int i = 0; i < this.favoriteChannels.size(); i++) {
                    if (channel.getId().equals(this.favoriteChannels.get(i).getId())) {
                        this.favoriteChannels.remove(i);
                        removeFavoriteChannel(channel);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof AllChannelsFragment) {
            ((ChannelsByCategoryFragment) ((AllChannelsFragment) fragment).getPagerAdapter().getItem(0)).channelAdapter.removeChannel(channel);
        }
    }

    /**
     * Parameters in order: order id, backend package id, app package name, Play subscription id
     * and purchase token; each becomes one form field. Failures are dropped without a message.
     */
    public void subscribeToPurchase(String str, String str2, String str3, String str4, String str5) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("android_payment_id", str);
        hashMap.put("package_id", str2);
        hashMap.put("androidApkPackageName", str3);
        hashMap.put("googlePlaySubscriptionId", str4);
        hashMap.put("googlePlaySubscriptionToken", str5);
        // Cancels the previous validation still in flight, so a burst of purchases leaves only the
        // last request to finish.
        Call<AndroidValidatePlan> previousCall = this.subscriptionCall;
        if (previousCall != null && !previousCall.isCanceled()) {
            this.subscriptionCall.cancel();
        }
        Call<AndroidValidatePlan> call = App.apiService.validateAndroidPlan(ApiUtils.getAuthToken(this), hashMap);
        this.subscriptionCall = call;
        call.enqueue(new Callback<AndroidValidatePlan>() {
            @Override
            public void onResponse(Call<AndroidValidatePlan> call, Response<AndroidValidatePlan> response) {
                if (response.isSuccessful()) {
                    response.body().getAlready_subscribed();
                }
            }

            @Override
            public void onFailure(Call<AndroidValidatePlan> call, Throwable th) {
            }
        });
    }

    @Override
    public void setChannels(List<Channel> list) {
        this.channels = new ArrayList<>();
        this.channels.addAll(list);
    }

    /**
     * OK with a list goes to handlePurchases. 7 is ITEM_ALREADY_OWNED, which re-queries owned
     * subscriptions so they still get acknowledged. 1 is USER_CANCELED and is logged as a cancel,
     * and any other code logs the debug message.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == 0 && list != null) {
            handlePurchases(list);
        } else if (billingResult.getResponseCode() == 7) {
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                    (queryPurchasesResult, list1) -> {
                        this.onQueryPurchasesResult(queryPurchasesResult, list1);
                    });
        } else {
            String str = "onPurchasesUpdated Purchase Canceled";
            if (billingResult.getResponseCode() != 1) {
                str = "onPurchasesUpdated Error " + billingResult.getDebugMessage();
            }
            Log.d("SUBSCRIPTION", str);
        }
    }

    /**
     * Three paths. With no network it shows a toast. While unbound it starts and binds the
     * service, putting the station in both the intent extras and the saved preferences. While
     * bound it sends a broadcast: stop when the station matches the saved "radioId", play
     * otherwise. Any exception is printed and ignored.
     */
    @Override
    public void playRadioStation(RadioStation radioStation, String action) {
        try {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            } else if (!this.serviceBound) {
                radioServiceIntent = new Intent(getApplicationContext(), RadioService.class);
                radioServiceIntent.putExtra("activeRadioStationName", radioStation.getName());
                radioServiceIntent.putExtra("logo", radioStation.getLogo());
                radioServiceIntent.putExtra("radioId", radioStation.getId());
                PrefsUtils.saveString(this, "GlobalPreferences", "activeRadioStationName", radioStation.getName());
                PrefsUtils.saveString(this, "GlobalPreferences", "logo", radioStation.getLogo());
                PrefsUtils.saveString(this, "GlobalPreferences", "radioId", radioStation.getId());
                startService(radioServiceIntent);
                // serviceBound becomes true only when
                // onServiceConnected runs, so a second tap before then starts and binds again.
                bindService(radioServiceIntent, this.radioServiceConnection, Context.BIND_AUTO_CREATE);
            } else {
                Intent intent;
                // Tapping the station that is playing turns it off, and clearRadioId stores the
                // text "null" so the next tap on it counts as a new station.
                if (radioStation.getId().equals(PrefsUtils.getString(getApplicationContext(), "radioId"))) {
                    radioService.releasePlayer();
                    radioService.hideNotification();
                    clearRadioId();
                    intent = new Intent("com.app.tv.foxprimetv.STOPSERVICE");
                } else {
                    PrefsUtils.saveString(this, "GlobalPreferences", "activeRadioStationName", radioStation.getName());
                    PrefsUtils.saveString(this, "GlobalPreferences", "logo", radioStation.getLogo());
                    PrefsUtils.saveString(this, "GlobalPreferences", "radioId", radioStation.getId());
                    // The play broadcast carries no extras; the new station is only in the
                    // preferences saved just above.
                    intent = new Intent("com.app.tv.foxprimetv.PlayNewAudio");
                }
                sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toolbar up arrow runs the same logic as the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK for request 777 is logged as a failed update flow.
        if (requestCode == 777 && resultCode != Activity.RESULT_OK) {
            Logger.log("Update flow failed! Result code: %s", resultCode);
        }
    }

    /**
     * It first shows the system UI and the bottom bar. An open search field only closes. On the
     * channel list back closes the app, and in landscape the players get setFullscreen(true),
     * since the branch only runs in landscape. The profile sub-screens push a new profile instead
     * of popping. Anything else pops the back stack and refreshes the toolbar, and then the tab
     * matching the resulting fragment is checked.
     */
    @Override
    public void onBackPressed() {
        showSystemUi();
        bottomNavigation.setVisibility(View.VISIBLE);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (!this.searchView.isIconified()) {
            this.searchView.setIconified(true);
        }
        else {
            if(fragment instanceof AllChannelsFragment) {
                closeApp();
            } else if (fragment instanceof LivePlayerFragment
                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ((LivePlayerFragment) fragment).setFullscreen(getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE);
            }
            else if(fragment instanceof FilmPlayerFragment
                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ((FilmPlayerFragment) fragment).setFullscreen(getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE);
                // The film player also hides the toolbar, which showSystemUi above does not
                // restore.
                toolbar.setVisibility(View.GONE);
            }
            else if(fragment instanceof ParentalControlApprovedFragment ||
                    fragment instanceof AddEmailOrPhoneFragment||
                    fragment instanceof SmsCodeFragment||
                    fragment instanceof EmailSentFragment){
                showProfile();
            } else {
                super.onBackPressed();
                updateToolbarForFragment();
            }
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
            MenuItem item;
            if (currentFragment instanceof AllChannelsFragment){
                item = bottomNavigation.getMenu().getItem(0);
                item.setChecked(true);
            } else if (currentFragment instanceof RadioStationsPagerFragment){
                item = bottomNavigation.getMenu().getItem(1);
                item.setChecked(true);
            } else if (currentFragment instanceof ProfileFragment){
                item = bottomNavigation.getMenu().getItem(2);
                item.setChecked(true);
            } else if (currentFragment instanceof MoviesFragment){
                item = bottomNavigation.getMenu().getItem(3);
                item.setChecked(true);
            }


        }
    }

    /**
     * Only forwards to super; replaceFragment also calls it directly.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * Order matters: the locale is applied before the layout is inflated, and appUpdateManager is
     * created before onResume reads it. SDK setup failures are printed and the activity continues.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        applySavedLocale();
        setContentView(R.layout.activity_navigation);
        try {
            SdkInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stores "registered" or "guest" under "user_type" according to the login state at launch.
        PrefsUtils.saveString(this, "GlobalPreferences",
                "user_type", PrefsUtils.isLoggedIn(this)?"registered":"guest");

        // permitAll turns off StrictMode thread checks, so disk or network work on the main thread
        // raises no StrictMode penalty.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        Toolbar toolbar2 = findViewById(R.id.toolbar);
        this.toolbar = toolbar2;
        setSupportActionBar(toolbar2);
        getSupportActionBar().setTitle(R.string.app_name);
        BottomNavigationView bottomNavigationView = findViewById(R.id.llMenu);
        this.bottomNavigation = bottomNavigationView;
        bottomNavigationView.setOnNavigationItemSelectedListener((menuItem) -> {
            return this.onBottomNavItemSelected(menuItem);
        });
        this.bottomNavigation.setOnNavigationItemReselectedListener((menuItem) -> {
            onBottomNavItemReselected(menuItem);
        });
        this.appUpdateManager = AppUpdateManagerFactory.create(this);
        // "afterSubscribe" opens the profile first. onCreateOptionsMenu then leaves it there.
        if(getIntent().getBooleanExtra("afterSubscribe", false))
            showProfile();
        fetchFcmToken();
    }

    /**
     * Sets searchMenuItem, searchView and favoriteMenuItem, which most toolbar code needs.
     * Integer.MAX_VALUE lets the expanded search field take the full toolbar width.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        this.searchMenuItem = menu.findItem(R.id.search_view);
        this.searchView = (SearchView) this.searchMenuItem.getActionView();
        this.searchView.setSearchableInfo(this.searchManager.getSearchableInfo(getComponentName()));
        this.searchView.setMaxWidth(Integer.MAX_VALUE);
        this.searchView.setOnQueryTextFocusChangeListener(
                (view, hasFocus) -> this.onSearchFocusChanged(view, hasFocus));
        this.favoriteMenuItem = menu.findItem(R.id.add_to_favorite);
        // The channel list is the first screen: it is pushed when the menu is created and no
        // screen is shown yet.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null)
            showTvFragment();
        return true;
    }

    /**
     * First stops the started service if this app started one, hiding the notification when the
     * service is connected. If still bound, it hides the notification again, unbinds and asks the
     * service to stop itself. The second branch needs no null check because serviceBound is true
     * only after radioService was set.
     */
    @Override
    public void onDestroy() {
        if (radioServiceIntent != null) {
            // The service is null until the connection callback has run.
            if (radioService != null)
                radioService.hideNotification();
            stopService(radioServiceIntent);
            radioServiceIntent = null;
        }
        if (this.serviceBound) {
            radioService.hideNotification();
            unbindService(this.radioServiceConnection);
            radioService.stopSelf();
        }
        super.onDestroy();
    }

    /**
     * SEARCH intents from the SearchView are not passed on; filtering already happens in the query
     * listeners.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (!"android.intent.action.SEARCH".equals(intent.getAction())) {
            super.onNewIntent(intent);
        }
    }

    /**
     * The favorite and search items are consumed here with no action, so they never reach the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.add_to_favorite || itemId == R.id.search_view) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // onSaveInstanceState writes the bound flag as "ServiceState", but that binding belonged to
        // the instance that saved it and ended with its onDestroy: this instance starts unbound.
        this.serviceBound = false;
    }

    /**
     * Checks for an update in progress on every resume; startUpdateFlow acts only on that state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.appUpdateManager != null) {
            this.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(
                    (appUpdateInfo) -> this.startUpdateFlow(appUpdateInfo));
        }
    }
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("ServiceState", this.serviceBound);
    }
    /**
     * Builds a fresh billing client and repeats the whole product and purchase query on every
     * start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setupBillingClient(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * Reads the splash time before clearData wipes the preferences and writes it back afterwards,
     * so it survives logout. It then clears the auth token and opens the login screen, which
     * finishes this activity.
     */
    @Override
    public void logout() {
        try {
            long m = PrefsUtils.getSplashTime(this);
            PrefsUtils.clearData(this);
            PrefsUtils.saveLong(this, m);
            ApiUtils.clearToken(this);
            openAuthorization();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A program is played only when the live player is showing; otherwise the selection is
     * ignored.
     */
    @Override
    public void onProgramSelected(Program program) {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof LivePlayerFragment) {
                ((LivePlayerFragment) fragment).playProgram(program);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearRadioId() {
        // Stores the literal text "null" rather than removing the key; playRadioStation compares
        // station ids against this value.
        PrefsUtils.saveString(this, "GlobalPreferences", "radioId", "null");
    }

    @Override
    public void hideLoading() {
        PrefsUtils.dismissDialog(getSupportFragmentManager());
    }

    /**
     * Sorts the passed list in place by the categories' natural order and keeps that same list, so
     * the caller's list is sorted too and later changes to it show up here.
     */
    @Override
    public void setChannelCategories(List<ChannelCategory> list) {
        this.categories = new ArrayList<>();
        Collections.sort(list);
        this.categories = list;

    }

    /**
     * Replaces the favorites with a new list holding the given channels, so later changes to the
     * caller's list are not seen here.
     */
    @Override
    public void setFavoriteChannels(List<Channel> list) {
        this.favoriteChannels = new ArrayList<>();
        this.favoriteChannels.addAll(list);
    }

    @Override
    public void setAllRadioStations(List<RadioStation> list) {
        this.radioStations = new ArrayList<>();
        this.radioStations.addAll(list);
    }

    public void setDataPlans(List<DataPlan> list) {
        this.dataPlans = new ArrayList<>();
        this.dataPlans.addAll(list);
    }
}
