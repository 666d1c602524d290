/*
 * Shows channels in tabs: one combined tab first, then one tab per category. The data behind them
 * is fetched again on each start. Loading is a chain: loadCategories leads to loadChannels, which
 * for a logged-in user leads to loadFavorites, and each step skips its request when the host
 * NavigationActivity already holds a non-empty list of its kind. Fetched lists go to the activity
 * through ChannelCallbacks, and refreshChannelCounts then reads categories, channels and favorites
 * from the activity's fields to group the channels and rebuild the pager. Logged-in users also get
 * their subscription plan written to preferences, and the selected tab is kept across a pause in
 * selectedTabIndex.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.ChannelCallbacks;

import app.guide.ApiUtils;
import app.guide.NetworkUtils;
import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.Channel;
import com.app.tv.mediacasttv.model.ChannelCategoriesWrapper;
import com.app.tv.mediacasttv.model.ChannelCategory;
import com.app.tv.mediacasttv.model.ChannelsWrapper;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.model.DataUserPlanData;
import com.app.tv.mediacasttv.model.FavoriteChannelWrapper;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;
import com.app.tv.mediacasttv.ui.adapter.viewPager.ChannelsViewPagerAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllChannelsFragment extends Fragment {

    ViewPager viewPager;
    ChannelsViewPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    Toolbar toolbar;
    BottomNavigationView bottomNav;
    NavigationActivity navActivity;
    /**
     * Both calls are kept so onStop can cancel them; favoriteCall and planCall are kept but not
     * cancelled there.
     */
    Call<ChannelCategoriesWrapper> categoryCall = null;
    Call<ChannelsWrapper> channelsCall = null;
    Call<FavoriteChannelWrapper> favoriteCall;
    Call<DataUserPlanData> planCall;
    Activity activity;
    /**
     * Saved in onPause and reselected after the pager is rebuilt; 0 is the combined tab, which is
     * selected by default.
     */
    int selectedTabIndex = 0;
    /**
     * When true, the activity's bottom navigation is hidden.
     */
    boolean isPlayer = false;

    //region Communication

    /**
     * Pass categories to activity.
     * @param categories The list of categories.
     */
    private void notifyCategories(List<ChannelCategory> categories) {
        try {
            // If the activity is non-null but does not implement ChannelCallbacks, the cast throws
            // ClassCastException and the catch absorbs it; the null check covers a fragment with
            // no activity. The other callback helpers below follow the same pattern.
            ChannelCallbacks callbacks = (ChannelCallbacks) activity;
            if (callbacks != null) {
                callbacks.setChannelCategories(categories);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pass channels to activity.
     * @param channels The list of channels.
     */
    private void notifyChannels(List<Channel> channels) {
        try {
            ChannelCallbacks callbacks = (ChannelCallbacks) activity;
            if (callbacks != null) {
                callbacks.setChannels(channels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion

    //region Data loading

    /**
     * Load categories from API or reuse existing.
     */
    private void loadCategories() {
        // Categories are fetched only when the activity has none or an empty list; otherwise the
        // chain moves straight to channels.
        if (((NavigationActivity) activity).categories != null && !((NavigationActivity) activity).categories.isEmpty()) {
            // Reuse cached categories
            loadChannels();
        } else {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            } else {
                // Shown only on the network path; every callback below hides it again.
                showProgress();

                categoryCall = App.apiService.getCategories(ApiUtils.getAuthToken(activity));
                categoryCall.enqueue(new Callback<ChannelCategoriesWrapper>() {
                    @Override
                    public void onResponse(Call<ChannelCategoriesWrapper> call, Response<ChannelCategoriesWrapper> response) {
                        hideProgress();
                        try {
                            if (response.isSuccessful() && response.body() != null) {
                                ArrayList<ChannelCategory> categories = response.body().getCategories();
                                notifyCategories(categories);
                                // Channels are requested only after categories arrive, because
                                // grouping needs both lists.
                                loadChannels();
                            } else {
                                // For a non-successful response the error body is parsed; when it
                                // has no message, the generic retry toast is shown instead.
                                DataError dataError = ApiUtils.parseError(App.coreRetrofit, response);
                                if (dataError.getError() == null)
                                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                                else
                                    ApiUtils.showError(activity, dataError.getError());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ChannelCategoriesWrapper> call, Throwable throwable) {
                        try {
                            hideProgress();
                            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Load VOD or regular channels depending on the mode, or reuse cached ones.
     */
    private void loadChannels() {
        // With channels already held, no request is sent and the chain goes straight to favorites,
        // for logged-in users, or to grouping.
        if (((NavigationActivity) activity).channels != null && !((NavigationActivity) activity).channels.isEmpty()) {
            // Reuse cached channels
            if (PrefsUtils.isLoggedIn(activity))
                loadFavorites();
            else
                refreshChannelCounts();

            // This path sends no request of its own, so the indicator is hidden unconditionally.
            hideProgress();
        } else if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        } else {

            // Logged-in users get the VOD channel endpoint and everyone else the regular one; both
            // return ChannelsWrapper, so one callback serves either.
            if (PrefsUtils.isLoggedIn(activity)) {
                channelsCall = App.apiService.getVodChannels(ApiUtils.getAuthToken(activity));
            } else {
                channelsCall = App.apiService.getChannels(ApiUtils.getAuthToken(activity));
            }

            showProgress();
            channelsCall.enqueue(new Callback<ChannelsWrapper>() {
                @Override
                public void onResponse(Call<ChannelsWrapper> call, Response<ChannelsWrapper> response) {
                    hideProgress();
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            // Save cache time
                            ((NavigationActivity) activity).lastUpdate = System.currentTimeMillis();

                            List<Channel> channelsList = response.body().getChannels();
                            notifyChannels(channelsList);

                            if (PrefsUtils.isLoggedIn(activity))
                                loadFavorites();
                            else
                                refreshChannelCounts();

                        } else {
                            DataError dataError = ApiUtils.parseError(App.coreRetrofit, response);
                            if (dataError.getError() == null)
                                PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                            else
                                ApiUtils.showError(activity, dataError.getError());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ChannelsWrapper> call, Throwable throwable) {
                    try {
                        hideProgress();
                        PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Load favorite channels from API or reuse cached ones.
     */
    private void loadFavorites() {
        // An empty favorites list counts as no cache, so a user without favorites triggers this
        // request on every pass.
        if (((NavigationActivity) activity).favoriteChannels != null && !((NavigationActivity) activity).favoriteChannels.isEmpty()) {
            refreshChannelCounts();
            hideProgress();
        } else if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        } else {
            favoriteCall = App.apiService.getFavoriteChannels(ApiUtils.getAuthToken(activity));
            favoriteCall.enqueue(new Callback<FavoriteChannelWrapper>() {
                @Override
                public void onResponse(Call<FavoriteChannelWrapper> call, Response<FavoriteChannelWrapper> response) {
                    hideProgress();
                    try {
                        if (response.isSuccessful()) {
                            ArrayList<Channel> favoriteChannels = response.body().getChannels();
                            ((NavigationActivity) activity).setFavoriteChannels(favoriteChannels);
                            refreshChannelCounts();
                        } else {
                            DataError dataError = ApiUtils.parseError(App.coreRetrofit, response);
                            if (dataError.getError() == null)
                                PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                            else
                                ApiUtils.showError(activity, dataError.getError());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<FavoriteChannelWrapper> call, Throwable throwable) {
                    try {
                        // A failure here only hides the indicator: no toast, and the pager is not
                        // rebuilt.
                        hideProgress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Hide loading indicator.
     */
    private void hideProgress() {
        try {
            ChannelCallbacks callbacks = (ChannelCallbacks) activity;
            if (callbacks != null) {
                callbacks.hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion

    /**
     * Create a new instance to display all channels.
     * @param isPlayer Indicates if this fragment is part of the player.
     * @return The created fragment instance.
     */
    public static AllChannelsFragment newInstance(boolean isPlayer) {
        Bundle args = new Bundle();

        AllChannelsFragment fragment = new AllChannelsFragment();
        // Read back in onCreate with getBoolean under the same key.
        args.putSerializable("isPlayer", isPlayer);
        fragment.setArguments(args);

        return fragment;
    }

    //region View setup

    /**
     * Recalculate channel counts per category and rebuild pager.
     */
    private void refreshChannelCounts() {
        try {
            // Built in step with navActivity.categories: entry i holds the channels of category i.
            ArrayList<ArrayList<Channel>> channelLists = new ArrayList<>();

            if (navActivity.categories != null && !navActivity.categories.isEmpty() && navActivity.channels != null && !navActivity.channels.isEmpty()) {
                for (int i = 0; i < navActivity.categories.size(); i++) {
                    ArrayList<Channel> channels = new ArrayList<>();
                    int channelsCount = 0;
                    for (int j = 0; j < navActivity.channels.size(); j++) {
                        // A channel carries a list of category ids, so it can land in several
                        // categories: with categories 1, 2 and 3 and a channel whose ids are ["1",
                        // "3"], it joins lists 0 and 2 and adds one to each of their counts.
                        for (int k = 0; k < navActivity.channels.get(j).getCategoryId().size(); k++) {
                        if (navActivity.categories.get(i).getId().equals(navActivity.channels.get(j).getCategoryId().get(k))) {
                                channels.add(navActivity.channels.get(j));
                                channelsCount++;
                            }
                        }
                    }
                    channelLists.add(channels);
                    // The count is written onto the category object held by the activity.
                    navActivity.categories.get(i).setChannelsCount(channelsCount);
                }
                // The pager is rebuilt only when both lists are non-empty; otherwise the current
                // pager is left as it is.
                setupViewPager(navActivity.categories, channelLists);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Build view pager tabs and fragments.
     * @param categoryList The list of categories.
     * @param channelLists Channels grouped by category.
     */
    private void setupViewPager(List<ChannelCategory> categoryList, ArrayList<ArrayList<Channel>> channelLists) {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // A mixed list of category headers and channels, fed to a single
        // ChannelsByCategoryFragment for the combined tab.
        ArrayList<Object> all = new ArrayList<>();

        // A header made for the combined tab, with the favorites count as its channel count.
        ChannelCategory favCategory = new ChannelCategory();
        favCategory.setName("Усі");
        favCategory.setChannelsCount(navActivity.favoriteChannels.size());
        favCategory.setId("favorite");

        // Traced with categories A holding a1 and a2 and B holding b1, plus one favorite F1: this
        // loop gives [A, a1, a2, B, b1], and the block below turns it into [fav, F1, A, a1, a2, B,
        // b1].
        for (int i = 0; i < channelLists.size(); i++) {
            all.add(categoryList.get(i));
            all.addAll(channelLists.get(i));
        }

        // Favorites and their header are prepended only when there are favorites, but the tab
        // title list below gets the header in either case.
        if (!navActivity.favoriteChannels.isEmpty()) {
            all.addAll(0, navActivity.favoriteChannels);
            all.add(0, favCategory);
        }

        fragmentList.add(ChannelsByCategoryFragment.newInstance(all));

        // One page per category, each starting with its own header.
        for (int i = 0; i < categoryList.size(); i++) {
            all = new ArrayList<>();
            all.add(categoryList.get(i));
            all.addAll(channelLists.get(i));
            fragmentList.add(ChannelsByCategoryFragment.newInstance(all));
        }

        // Prepending the header lines the titles up with fragmentList: one combined page plus one
        // page per category, 3 each in the traced example.
        categoryList.add(0, favCategory);

        pagerAdapter = new ChannelsViewPagerAdapter(getChildFragmentManager(), fragmentList, categoryList);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Reselects the tab saved in onPause on the freshly built pager.
        if (selectedTabIndex != 0)
            tabLayout.selectTab(tabLayout.getTabAt(selectedTabIndex));

        // The limit equals the page count, so every page stays alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(categoryList.size());
        // categoryList is navActivity.categories, as passed by refreshChannelCounts; removing the
        // header restores the activity's list so the next rebuild does not group channels under
        // it.
        categoryList.remove(0);
    }

    /**
     * Show loading indicator.
     */
    private void showProgress() {
        try {
            ChannelCallbacks callbacks = (ChannelCallbacks) activity;
            if (callbacks != null) {
                callbacks.showDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load subscription info for VOD users.
     */
    private void loadUserPlan() {
        // Unlike the other loaders this does not show the indicator, though its callbacks hide it.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        } else {
            planCall = App.apiService.getUserPlan(ApiUtils.getAuthToken(activity));
            planCall.enqueue(new Callback<DataUserPlanData>() {
                @Override
                public void onResponse(Call<DataUserPlanData> call, Response<DataUserPlanData> response) {
                    hideProgress();
                    try {
                        if (response.isSuccessful()) {
                            DataUserPlanData data = response.body();

                            // All six plan values are saved as strings under "GlobalPreferences";
                            // for example, 12 days left is stored as "12" and a trial flag as
                            // "true".
                            PrefsUtils.saveString(activity, "GlobalPreferences", "PlanName", data.getName());
                            PrefsUtils.saveString(activity, "GlobalPreferences", "PlanStart", data.getStart());
                            PrefsUtils.saveString(activity, "GlobalPreferences", "PlanEnd", data.getEnd());
                            PrefsUtils.saveString(activity, "GlobalPreferences", "PlanDaysLeft", String.valueOf(data.getLeft()));
                            PrefsUtils.saveString(activity, "GlobalPreferences", "PlanIsTrial", String.valueOf(data.isTrial()));
                            PrefsUtils.saveString(activity, "GlobalPreferences", "SubscriptionIdKey", data.getSubscriptionId());
                        } else {
                            DataError dataError = ApiUtils.parseError(App.coreRetrofit, response);
                            if (dataError.getError() == null)
                                PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                            else
                                ApiUtils.showError(activity, dataError.getError());

                            hideProgress();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<DataUserPlanData> call, Throwable t) {
                    try {
                        hideProgress();
                        PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    //endregion

    @Override
    public void onPause() {
        super.onPause();
        // Read back by setupViewPager when the pager is next built.
        selectedTabIndex = viewPager.getCurrentItem();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start; with the activity's lists already filled, no request is sent and
        // the pager is rebuilt from them.
        loadCategories();

        if (PrefsUtils.isLoggedIn(activity))
            loadUserPlan();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only the category and channel requests are cancelled on stop, and the fields are
        // cleared; the favorites and plan calls are left running.
        if (channelsCall != null && !channelsCall.isCanceled()) {
            channelsCall.cancel();
            channelsCall = null;
        }

        if (categoryCall != null && !categoryCall.isCanceled()) {
            categoryCall.cancel();
            categoryCall = null;
        }
    }

    /**
     * Null until setupViewPager has run at least once.
     */
    public ChannelsViewPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Rebuilds the pager from the activity's lists without any request.
            refreshChannelCounts();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Defaults to false when the key is missing.
            isPlayer = getArguments().getBoolean("isPlayer");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_all_channels, container, false);

        activity = getActivity();
        // The same object as activity, typed for direct access to its lists in
        // refreshChannelCounts and setupViewPager.
        navActivity = (NavigationActivity) activity;
        viewPager = v.findViewById(R.id.vPager);
        tabLayout = v.findViewById(R.id.tabLayout);
        toolbar = activity.findViewById(R.id.toolbar);
        bottomNav = activity.findViewById(R.id.llMenu);

        // Inside the player the bottom menu is hidden; it is shown again whenever a non-player
        // instance creates its view.
        if (isPlayer)
            bottomNav.setVisibility(View.GONE);
        else
            bottomNav.setVisibility(View.VISIBLE);

        ((NavigationActivity) activity).setupChannelSearch(viewPager);

        return v;
    }
}
