/*
 * Lists radio stations from the host NavigationActivity, plays and stops them on tap, and adds or
 * removes favorites through the API service. setupAdapter builds a RadioAdapter over the
 * activity's radioStations with two handlers: onItemClick switches the play flags and calls
 * playRadioStation, and onFavoriteClick calls toggleStation and then flips the bookmark at once.
 * Play state lives in the activity, in the isOn flags of both station lists and in focusedView,
 * pendingPosition and selectedPosition. After a favorite request, success updates the activity's
 * favorites and the sibling RadioStationsFragment, while failure resets the bookmark from that
 * list.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.ApiUtils;
import app.guide.NetworkUtils;
import app.callbacks.ChannelCallbacks;
import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.model.RadioStation;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.adapters.RadioAdapter;

public class RadioFragment extends Fragment {

    private RecyclerView stationsView;
    public RadioAdapter stationAdapter;
    View headerView = null;

    Activity activity;
    /**
     * Static, so all instances share it; it is written to the state bundle under "previousPos" and
     * read back in onActivityCreated.
     */
    static int previousPosition = -1;

    TextView emptyText;
    ImageView emptyImage;
    LinearLayout emptyLayout;
    /**
     * The favorite request in flight, kept so the next toggle can cancel it before sending its
     * own.
     */
    Call<DataError> pendingRequest;

    public RadioFragment() {

    }

    /**
     * Tells whether a station is in the activity's favorites by comparing ids rather than objects.
     * It gives false for a null or empty favorites list, a null station or a null id; an exception
     * while scanning is printed and the result found so far is returned.
     */
    private boolean isSelected(RadioStation station) {
        boolean selected = false;
        try {
            final ArrayList<RadioStation> stations = ((NavigationActivity) activity).favoriteRadioStations;
            if (stations == null || stations.isEmpty()) {
                return selected;
            }
            if (station == null) {
                return selected;
            }

            if (station.getId() == null) {
                return selected;
            }
            for (int i = 0; i < stations.size(); i++) {
                if (stations.get(i).getId().equals(station.getId())) {
                    selected = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selected;
    }

    /**
     * Adds the station at this position to the favorites or removes it, based on whether it is a
     * favorite now. Nothing is sent while offline; returns whether the request went out.
     */
    private boolean toggleStation(int position) {
        // Checked first, so while offline no request is built, no pending one is cancelled and the
        // caller leaves the icon as it is.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return false;
        }

        try {
            // cancel a request that is still running
            if (pendingRequest != null) {
                // A cancelled call still reaches its onFailure, which sees isCanceled and returns
                // without resetting its row.
                pendingRequest.cancel();
            }

            // The server call follows the current state: a favorite is removed by its id, any
            // other station is added with its id under "channel_id".
            if (isSelected(stationAdapter.getStation(position))) {
                pendingRequest = App.apiService.removeFavorite(
                        ApiUtils.getAuthToken(activity),
                        stationAdapter.getStation(position).getId());
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("channel_id", stationAdapter.getStation(position).getId());
                pendingRequest = App.apiService.addFavorite(
                        ApiUtils.getAuthToken(activity), params);
            }

            ((NavigationActivity) activity).showDialog();

            pendingRequest.enqueue(new Callback<DataError>() {
                @Override
                public void onResponse(Call<DataError> call, Response<DataError> response) {
                    ((NavigationActivity) activity).hideLoading();
                    // A change the server refused is handled as a failed request.
                    if (!response.isSuccessful()) {
                        // The null Throwable is fine because onFailure never reads it.
                        onFailure(call, null);
                        return;
                    }
                    // The activity's favorites list is not changed yet at this point, so
                    // isSelected still gives the state from before the request: true means the
                    // removal went through.
                    if (isSelected(stationAdapter.getStation(position))) {
                        PrefsUtils.showToast(activity, "Радіо " + stationAdapter.getStation(position).getName() + " видалено з вибраного");
                        ((NavigationActivity) activity).removeFavoriteRadio(stationAdapter.getStation(position));
                    } else {
                        PrefsUtils.showToast(activity, "Радіо " + stationAdapter.getStation(position).getName() + " додано у вибране");
                        ((NavigationActivity) activity).addRadioStation(stationAdapter.getStation(position));
                    }
                    RadioStationsFragment radioStationsFragment;
                    // Item 1 of the parent's adapter is taken to be the RadioStationsFragment
                    // under either parent, and only the pager parent also refreshes its empty
                    // state. Any other parent fails the cast to FavoritesFragment.
                    if (getParentFragment() instanceof RadioStationsPagerFragment) {
                        radioStationsFragment = (RadioStationsFragment) ((RadioStationsPagerFragment) getParentFragment()).pagerAdapter.getItem(1);
                        radioStationsFragment.updateEmptyState();
                    } else {
                        radioStationsFragment = (RadioStationsFragment) ((FavoritesFragment) getParentFragment()).adapter.getItem(1);
                    }
                    radioStationsFragment.adapter.notifyDataSetChanged();
                    stationAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<DataError> call, Throwable t) {
                    ((NavigationActivity) activity).hideLoading();
                    // The bookmark was flipped when the request went out. Unless a newer request
                    // replaced this one, it shows the favorites as they are again and the user is told.
                    if (call.isCanceled())
                        return;
                    stationAdapter.getStation(position).setFavorite(isSelected(stationAdapter.getStation(position)));
                    stationAdapter.notifyDataSetChanged();
                    PrefsUtils.showToast(activity, activity.getString(R.string.request_fail_retry));
                }
            });
            // True means only that the call was queued; the outcome arrives later in the callback.
            return true;
        } catch (Exception e) {
            // Any exception while building or queuing the request is printed and reported as
            // false, so the caller does not flip the icon.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs from onCreateView and again from onStart. Each run builds a new adapter and replaces
     * the old one.
     */
    private void setupAdapter() {

        // The host activity must be a NavigationActivity, which also serves as ChannelCallbacks.
        final NavigationActivity navigationActivity = (NavigationActivity) activity;
        final ChannelCallbacks channelCallbacks = (NavigationActivity) activity;

        // Built over the activity's radioStations list, the same list whose flags the click
        // handler changes.
        stationAdapter = new RadioAdapter(activity, navigationActivity.radioStations, new RadioAdapter.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Log.e("pos", String.valueOf(position));

                if (position > -1) {
                    // The tapped row is mapped by name to its index in the full list and in the
                    // favorites list. findStation returns null when no name matches, and
                    // indexOf(null) then gives -1 unless the list holds a null.
                    int index = navigationActivity.radioStations.indexOf(findStation(stationAdapter.getStation(position).getName(), navigationActivity.radioStations));
                    int index2 = navigationActivity.favoriteRadioStations.indexOf(findStation(stationAdapter.getStation(position).getName(), navigationActivity.favoriteRadioStations));

                    // A station missing from the full list is ignored; index2 can still be -1 for
                    // a station that is not a favorite.
                    if (index >= 0) {
                        // Only one station plays at a time. pendingPosition and
                        // selectedPosition point at it in both lists, so the flags can be
                        // cleared when playback switches.
                        if (navigationActivity.radioStations.get(index).isOn()) {
                            // Tapping the playing station stops it and clears focusedView, which
                            // the else branch checks to tell whether anything is playing.
                            navigationActivity.radioStations.get(index).setOn(false);
                            channelCallbacks.playRadioStation(navigationActivity.radioStations.get(index), "stop");
                            navigationActivity.focusedView = null;
                            if (index2 >= 0)
                                navigationActivity.favoriteRadioStations.get(index2).setOn(false);
                        } else {
                            // Switch case: with station 2 playing and station 5 tapped, station 2
                            // goes off, station 5 goes on, pendingPosition becomes 5, and the old
                            // favorite entry at selectedPosition is switched off before
                            // selectedPosition takes index2, which may be -1.
                            if (navigationActivity.focusedView != null) { // if there is another radio station playing
                                navigationActivity.radioStations.get(navigationActivity.pendingPosition).setOn(false);
                                navigationActivity.radioStations.get(index).setOn(true);
                                navigationActivity.focusedView = view;
                                navigationActivity.pendingPosition = index;
                                if (index2 >= 0)
                                    navigationActivity.favoriteRadioStations.get(index2).setOn(true);
                                if (navigationActivity.selectedPosition >= 0)
                                    navigationActivity.favoriteRadioStations.get(navigationActivity.selectedPosition).setOn(false);
                                navigationActivity.selectedPosition = index2;
                                channelCallbacks.playRadioStation(navigationActivity.radioStations.get(index), "elseStation");
                            } else {  // if no radio is playing
                                // Nothing is playing: the station starts and both indexes are
                                // recorded so the next switch can turn it off.
                                channelCallbacks.playRadioStation(navigationActivity.radioStations.get(index), "play");
                                navigationActivity.radioStations.get(index).setOn(true);
                                navigationActivity.focusedView = view;
                                navigationActivity.pendingPosition = index;
                                if (index2 >= 0)
                                    navigationActivity.favoriteRadioStations.get(index2).setOn(true);
                                navigationActivity.selectedPosition = index2;
                            }
                        }
                        // Redrawing all rows shows the play state of both the old and the new
                        // station.
                        stationAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFavoriteClick(View view, int position) {
                // The icon flips only when the request was sent; isSelected still reports the
                // state from before the request, and updateFavoriteIcon shows the opposite.
                if (toggleStation(position))
                    updateFavoriteIcon(position, isSelected(stationAdapter.getStation(position)), (ImageView) view);
            }

        });
        stationsView.setLayoutManager(new LinearLayoutManager(activity));
        stationsView.setAdapter(stationAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio, container, false);

        activity = getActivity();
        stationsView = view.findViewById(R.id.rvRadioStations);
        emptyText = view.findViewById(R.id.tv_views_desc);
        emptyImage = view.findViewById(R.id.iv_views_box);
        emptyLayout = view.findViewById(R.id.ll_empty_favorites);

        // The divider is added once here; setupAdapter runs again from onStart but adds no
        // decorations, so dividers do not stack.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL);
        mDividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_10dp));
        stationsView.addItemDecoration(mDividerItemDecoration);
        stationsView.setItemAnimator(new DefaultItemAnimator());

        setupAdapter();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the static previousPosition that onSaveInstanceState wrote under the same
            // key.
            previousPosition = savedInstanceState.getInt("previousPos");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("previousPos", previousPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            ArrayList<RadioStation> radioStations = (ArrayList<RadioStation>) getArguments()
                    .getSerializable("radio");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilding here makes each start show the activity's current stations and flags.
        setupAdapter();

    }

    // Filters the stations and shows the empty state when nothing matches
    public void filterStations(String query) {
        stationAdapter.getFilter().filter(query);
        emptyText.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        stationsView.setVisibility(View.VISIBLE);

        // An empty query leaves the list visible with every empty-state view hidden.
        if (!query.isEmpty()) {
            // Any result at all keeps the list visible; only an empty one shows the empty state.
            if (stationAdapter.getFilteredStations().isEmpty()) {
                stationsView.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                String text = "За вашим запитом " + query
                        + " нічого не знайдено. Попробуйте ввести інші слова.";
                // length of the text before the query
                int startIndex = 17;
                int endIndex = startIndex + query.length();

                Spannable spannable = new SpannableString(text);
                // -1 is opaque white; with the query "jazz" the span runs from 17 to 21, just
                // around the query.
                spannable.setSpan(new ForegroundColorSpan(-1),
                        startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                emptyText.setText(spannable, TextView.BufferType.SPANNABLE);
            }
        }
    }

    /**
     * Returns the first station whose name equals the given one, or null when none does.
     */
    public RadioStation findStation(String name, List<RadioStation> list) {
        for (RadioStation rs : list) {
            if (rs.getName().equals(name)) {
                return rs;
            }
        }
        return null;
    }

    /**
     * Flips the bookmark ahead of the server answer: a current favorite gets the plain icon and
     * favorite false, any other station the active icon and true. Nothing changes for a user who
     * is not logged in, and onFailure later resets the flag from the favorites list.
     */
    private void updateFavoriteIcon(int position, boolean isSelected, ImageView favoriteIcon) {
        final NavigationActivity navigationActivity = (NavigationActivity) activity;
        try {
            if (PrefsUtils.isLoggedIn(activity)) {
                if (isSelected) {
                    favoriteIcon.setImageResource(R.drawable.ic_bookmark);
                    stationAdapter.getStation(position).setFavorite(false);
                } else {
                    favoriteIcon.setImageResource(R.drawable.ic_bookmark_active);
                    stationAdapter.getStation(position).setFavorite(true);
                }
                stationAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stations are stored as a Serializable under "radio", the key onCreate reads.
     */
    public static RadioFragment newInstance(ArrayList<RadioStation> radioStations) {

        RadioFragment fragment = new RadioFragment();
        Bundle args = new Bundle();
        args.putSerializable("radio", radioStations);
        fragment.setArguments(args);
        return fragment;
    }
}
