/*
 * Builds a two-tab pager of radio stations, one page with all stations and one with favorites,
 * both read from lists the host NavigationActivity keeps. Every onStart runs loadRadioStations,
 * which fetches all stations only when the host has none and hands them to the host through
 * ChannelCallbacks. For a signed-in user it continues to loadFavoriteStations, which fetches
 * favorites only when the host has none and passes them to the host's setRadioStations. setupPager
 * then flags favorites and rebuilds the adapter. The host is cast both to ChannelCallbacks and to
 * NavigationActivity.
 */
package app.ui.fragment;

import app.callbacks.ChannelCallbacks;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.guide.ApiUtils;
import app.guide.NetworkUtils;
import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.model.FavoriteRadioStationWrapper;
import com.app.tv.mediacasttv.model.RadioStation;
import com.app.tv.mediacasttv.model.RadioStationWrapper;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import pager.RadioPagerAdapter;

public class RadioStationsPagerFragment extends Fragment {
    public ViewPager radioViewPager;
    TabLayout tabLayout;
    Activity activity;
    Call<RadioStationWrapper> radioStationsCall = null;
    Call<FavoriteRadioStationWrapper> favoritesCall;
    ChannelCallbacks host;

    /**
     * Holds the list from the most recent reply, either all stations or favorites; the pager
     * itself reads the host's lists.
     */
    List<RadioStation> radioStations = new ArrayList<>();
    public RadioPagerAdapter pagerAdapter;

    public RadioStationsPagerFragment() {

    }

    /**
     * A host that does not implement ChannelCallbacks makes the cast throw, and the exception is
     * caught and printed instead of crashing; hideHostLoading and showHostLoading use the same
     * pattern.
     */
    private void sendStationsToHost(List<RadioStation> stations) {
        try {
            ChannelCallbacks callbacks = (ChannelCallbacks) activity;
            if (callbacks != null) {
                callbacks.setAllRadioStations(stations);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void loadFavoriteStations() {
        // With favorites cached on the host, the pager is built from the cache and loading is
        // cleared with no request; an empty cached list counts as missing and is fetched again.
        if (((NavigationActivity) activity).favoriteRadioStations != null && !((NavigationActivity) activity).favoriteRadioStations.isEmpty()) {
            setupPager();
            hideHostLoading();
        } else {
            // Offline, only a toast is shown and setupPager is not called.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();

            } else {
                favoritesCall = App.apiService.getFavoriteRadioStations(ApiUtils
                        .getAuthToken(activity));
                favoritesCall.enqueue(new Callback<FavoriteRadioStationWrapper>() {
                    @Override
                    public void onResponse(Call<FavoriteRadioStationWrapper> call,
                                           Response<FavoriteRadioStationWrapper> response) {

                        hideHostLoading();
                        if (response.isSuccessful()) {
                            ((NavigationActivity) activity).lastUpdate = System.currentTimeMillis();
                            radioStations = response.body().getRadioStations();
                            ((NavigationActivity) activity).setRadioStations(radioStations);
                            setupPager();
                        } else {
                            // The error body is parsed for a server message; without one, a
                            // generic retry toast is shown.
                            DataError error = ApiUtils.parseError(App.coreRetrofit, response);
                            if (error.getError() == null)
                                PrefsUtils
                                        .showToast(activity, activity.getResources()
                                                .getString(R.string.request_fail_retry));
                            else ApiUtils.showError(activity, error.getError());
                        }
                    }

                    @Override
                    public void onFailure(Call<FavoriteRadioStationWrapper> call, Throwable t) {
                        try {
                            hideHostLoading();
                            PrefsUtils
                                    .showToast(activity, activity.getResources()
                                            .getString(R.string.request_fail_retry));
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }


    /**
     * The loading dialog is shown only around the all-stations request; with a cached list, the
     * flow goes straight to favorites for a signed-in user or to the pager for a guest.
     */
    private void loadRadioStations() {
        NavigationActivity navActivity = (NavigationActivity) activity;
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();

        } else {
            if (navActivity.radioStations == null || navActivity.radioStations.isEmpty()) {
                showHostLoading();
                radioStationsCall = App.apiService.getRadioStations(ApiUtils.getAuthToken(activity));
                radioStationsCall.enqueue(new Callback<RadioStationWrapper>() {
                    @Override
                    public void onResponse(Call<RadioStationWrapper> call,
                                           Response<RadioStationWrapper> response) {
                        hideHostLoading();
                        if (response.isSuccessful() && response.body()!=null) {
                            ((NavigationActivity) activity).lastUpdate = System.currentTimeMillis();
                            radioStations = response.body().getRadioStations();
                            // setupPager reads the host's radioStations, not the list received
                            // here, so the pages show whatever the host holds after this call.
                            sendStationsToHost(radioStations);
                            // Only signed-in users trigger a favorites request; guests go straight
                            // to the pager.
                            if (PrefsUtils.isLoggedIn(activity)) loadFavoriteStations();
                            else setupPager();

                        } else {
                            DataError error = ApiUtils.parseError(App.coreRetrofit, response);
                            if (error.getError() == null)
                                PrefsUtils
                                        .showToast(activity, activity.getResources()
                                                .getString(R.string.request_fail_retry));
                            else ApiUtils.showError(activity, error.getError());
                        }
                    }

                    @Override
                    public void onFailure(Call<RadioStationWrapper> call, Throwable t) {
                        try {
                            hideHostLoading();
                            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                if (PrefsUtils.isLoggedIn(activity)) loadFavoriteStations();
                else setupPager();
            }
        }
    }

    private void hideHostLoading() {
        try {
            ChannelCallbacks callbacks = (ChannelCallbacks) activity;
            if (callbacks != null) {
                callbacks.hideLoading();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reloadStations() {
        loadRadioStations();
    }
    /**
     * Used on the deferred path in setupPager; it only assigns pagerAdapter and does not attach it
     * to the ViewPager.
     */
    private void setPagerAdapter(ArrayList list){
        pagerAdapter = new RadioPagerAdapter(getChildFragmentManager(), list, getLifecycle());

    }

    private void showHostLoading() {
        try {
            ChannelCallbacks callbacks = (ChannelCallbacks) activity;
            if (callbacks != null) {
                callbacks.showDialog();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_all_radio_stations, container, false);
        activity = getActivity();
        radioViewPager = root.findViewById(R.id.vp_radio);
        tabLayout = root.findViewById(R.id.tab_radiostations);
        host = (ChannelCallbacks) activity;
        ((NavigationActivity) activity).setupSearchForPages(radioViewPager);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Running on every start means a return to this screen rechecks the host caches, fetches
        // only what is missing and rebuilds the pager.
        reloadStations();
    }

    /**
     * Index 0 of the pages is all stations and index 1 is favorites; the tab layout builds its
     * tabs from the adapter's pages.
     */
    public void setupPager() {
        NavigationActivity navigationActivity = (NavigationActivity) activity;
        ArrayList fragments = new ArrayList<Fragment>();
        // Marks each station found in the favorites list by comparing ids, a check of all stations
        // against all favorites; this assumes favoriteRadioStations is not null once stations
        // exist.
        if (navigationActivity.radioStations != null && !navigationActivity.radioStations.isEmpty()) {
            // For example, with station ids A, B and C and favorite B, only B is flagged; flags
            // are only ever set to true here, never cleared.
            for (int i = 0; i < navigationActivity.radioStations.size(); i++) {
                String allStationChannelID = navigationActivity.radioStations.get(i).getId();
                for (int j = 0; j < navigationActivity.favoriteRadioStations.size(); j++) {
                    String favoriteChannelID = navigationActivity.favoriteRadioStations.get(j).getId();
                    if (allStationChannelID.equals(favoriteChannelID)) {
                        navigationActivity.radioStations.get(i).setFavorite(true);
                    }
                }
            }
        }
        fragments.add(RadioFragment.newInstance(((NavigationActivity) activity).radioStations));
        fragments.add(RadioStationsFragment.newInstance(((NavigationActivity) activity).favoriteRadioStations));
        // getChildFragmentManager needs the fragment to be attached; when it is not, the adapter
        // is built 500 ms later on the main thread, and the lines below attach whatever
        // pagerAdapter holds at this moment.
        if(this.isAdded()) {
            pagerAdapter = new RadioPagerAdapter(getChildFragmentManager(), fragments, getLifecycle());
        }else{
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    setPagerAdapter(fragments);
                }, 500);
        }
        radioViewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(radioViewPager);
    }
}
