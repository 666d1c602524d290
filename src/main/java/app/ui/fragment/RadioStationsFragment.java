/*
 * Lists favorite radio stations, plays or stops them on tap, and toggles their favorite status on
 * the server. It shares state with NavigationActivity: the radioStations and favoriteRadioStations
 * lists, plus focusedView, pendingPosition and selectedPosition, which track the playing station
 * across both lists. A favorite toggle cancels any pending request and calls removeFavorite or
 * addFavorite. It then updates the activity's lists and refreshes the sibling adapters in
 * whichever parent hosts this fragment. filterStations and updateEmptyState switch between the
 * list and the empty view. onCreateView must run before any of these, because it sets activity and
 * the views.
 */
package app.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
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

import app.callbacks.ChannelCallbacks;

import app.ui.adapters.RadioAdapter;

public class RadioStationsFragment extends Fragment {
    private RecyclerView recyclerView;
    public RadioAdapter adapter;
    Activity activity;
    ArrayList<RadioStation> radioStations;
    Call<DataError> favoriteCall;
    LinearLayout emptyView;
    TextView descText;
    ImageView boxImage;

    /**
     * Builds the adapter and its click handling; all play state is kept in NavigationActivity
     * fields rather than in this fragment.
     */
    private void setupList() {
        final NavigationActivity navActivity = ((NavigationActivity) activity);
        final ChannelCallbacks cc = ((NavigationActivity) activity);
        // Every passed-in station is marked favorite, though the adapter is given
        // navActivity.favoriteRadioStations instead.
        for (int i = 0; i < radioStations.size(); i++)
            radioStations.get(i).setFavorite(true);
        adapter = new RadioAdapter(activity, navActivity.favoriteRadioStations, new RadioAdapter.ClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Negative positions are ignored. The tapped row is matched by name in both
                // activity lists, so the first station with that name wins; f and t become -1 when
                // no match is found.
                if (pos > -1) {
                    RadioStation foundStationPosition = findStation(adapter.getStation(pos).getName(), navActivity.radioStations);//find everywhere station
                    RadioStation foundFavoriteStation = findStation(adapter.getStation(pos).getName(), navActivity.favoriteRadioStations);//find only in favorites

                    int f = navActivity.radioStations.indexOf(foundStationPosition);
                    int t = navActivity.favoriteRadioStations.indexOf(foundFavoriteStation);

                    // A station missing from the full list is ignored, with no play change and no
                    // redraw.
                    if (f >= 0) {
                        // Tapping the playing station stops it and clears focusedView, which marks
                        // that nothing is playing.
                        if (navActivity.radioStations.get(f).isOn()) {
                            navActivity.radioStations.get(f).setOn(false);
                            cc.playRadioStation(navActivity.radioStations.get(f), "stop");
                            navActivity.focusedView = null;
                            if (t >= 0)
                                navActivity.favoriteRadioStations.get(t).setOn(false);
                        } else {
                            // Another station is playing: its flag is cleared via pendingPosition,
                            // then the tapped one starts with "elseStation".
                            if (navActivity.focusedView != null) {
                                // pendingPosition indexes the full list and selectedPosition the
                                // favorites list; both point at the station that was playing
                                // before this tap. Example: station 3 is playing and the tap is on
                                // station 5, which is favorite index 2. Flag 3 is cleared, flag 5
                                // and favorite 2 are set, pendingPosition becomes 5 and
                                // selectedPosition becomes 2.
                                navActivity.radioStations.get(navActivity.pendingPosition).setOn(false);
                                navActivity.radioStations.get(f).setOn(true);
                                navActivity.focusedView = view;
                                navActivity.pendingPosition = f;
                                if (navActivity.selectedPosition >= 0)
                                    navActivity.favoriteRadioStations.get(navActivity.selectedPosition).setOn(false);
                                if (t >= 0)
                                    navActivity.favoriteRadioStations.get(t).setOn(true);
                                // selectedPosition may become -1 when the station is not a
                                // favorite; line 437 skips it then.
                                navActivity.selectedPosition = t;
                                cc.playRadioStation(navActivity.radioStations.get(f), "elseStation");
                            } else {
                                // Nothing was playing, so the play command is sent first and the
                                // flags and positions are recorded after it.
                                cc.playRadioStation(navActivity.radioStations.get(f), "play");
                                navActivity.radioStations.get(f).setOn(true);
                                navActivity.focusedView = view;
                                navActivity.pendingPosition = f;
                                if (t >= 0)
                                    navActivity.favoriteRadioStations.get(t).setOn(true);
                                navActivity.selectedPosition = t;

                            }
                        }
                        // Redraws every row so the on/off state shown matches the flags.
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFavoriteClick(View view, int pos) {
                toggleFavorite(pos);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Compares by id, not by name as the click handler does. Returns false for a null or empty
     * favorites list, a null station or a null id. On an exception it prints the stack trace and
     * returns the result found so far.
     */
    private boolean isFavorite(RadioStation radio) {
        boolean isFav = false;
        try {
            ArrayList<RadioStation> favRadios = ((NavigationActivity) activity).favoriteRadioStations;
            if (favRadios != null && !favRadios.isEmpty()) {
                if (radio != null) {
                    if (radio.getId() != null) {
                        for (int i = 0; i < favRadios.size(); i++) {
                            if (favRadios.get(i).getId().equals(radio.getId())) {
                                isFav = true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFav;
    }

    private void toggleFavorite(final int position) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        } else {
            try {
                // A pending request is cancelled first; its onFailure then sees isCanceled and
                // shows no toast.
                if (favoriteCall != null) {
                    favoriteCall.cancel();
                }
                // Whether to add or remove depends on the station's current membership in the
                // activity's favorites.
                if (isFavorite(adapter.getStation(position))) {
                    favoriteCall = App.apiService.removeFavorite(ApiUtils.getHeaders(activity), adapter.getStation(position).getId());
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("channel_id", adapter.getStation(position).getId());
                    favoriteCall = App.apiService.addFavorite(ApiUtils.getHeaders(activity), params);
                }

                NavigationActivity navigationActivity = (NavigationActivity) activity;
                // The dialog is shown before enqueuing and hidden at the start of both callbacks.
                navigationActivity.showDialog();
                favoriteCall.enqueue(new Callback<DataError>() {
                    @Override
                    public void onResponse(Call<DataError> call, Response<DataError> response) {
                        navigationActivity.hideLoading();
                        // A change the server refused is handled as a failed request.
                        if (!response.isSuccessful()) {
                            onFailure(call, null);
                            return;
                        }
                        // The activity lists have not changed yet, so this check normally picks
                        // the branch matching the request just sent, and then updates the list
                        // locally.
                        if (isFavorite(adapter.getStation(position))) {
                            PrefsUtils.showToast(activity, "Радіо " + adapter.getStation(position).getName() + " видалено з вибраного");
                            navigationActivity.removeFavoriteRadio(adapter.getStation(position));
                        } else {
                            PrefsUtils.showToast(activity, "Радіо " + adapter.getStation(position).getName() + " додано у вибране");
                            navigationActivity.addRadioStation(adapter.getStation(position));
                        }

                        // Runs after the list change, so an emptied favorites list shows the empty
                        // view.
                        updateEmptyState();

                        RecyclerView.Adapter updateThisAdapter;

                        // Inside RadioStationsPagerFragment page 0 is a RadioFragment and page 1 this
                        // fragment type; otherwise the parent must be FavoritesFragment.
                        if (getParentFragment() instanceof RadioStationsPagerFragment) {
                            RadioStationsPagerFragment radioStationsPagerFragment = (RadioStationsPagerFragment) getParentFragment();
                            // The RadioFragment's station adapter and the favorites page adapter
                            // are both refreshed, so the favorite state matches on each page.
                            RadioFragment radioFragment = (RadioFragment) radioStationsPagerFragment.pagerAdapter.getItem(0);
                            RadioStationsFragment radioStationsFragment = (RadioStationsFragment) radioStationsPagerFragment.pagerAdapter.getItem(1);
                            radioStationsFragment.adapter.notifyDataSetChanged();
                            updateThisAdapter = radioFragment.stationAdapter;
                        }else {
                            // On the favorites screen, tab 1 of the parent's tabs adapter is a
                            // RadioStationsFragment, and its adapter is the one refreshed.
                            FavoritesFragment favoritesFragment = (FavoritesFragment) getParentFragment();
                            RadioStationsFragment radioStationsFragment = (RadioStationsFragment) favoritesFragment.adapter.getItem(1);
                            updateThisAdapter = radioStationsFragment.adapter;
                        }

                        updateThisAdapter.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<DataError> call, Throwable t) {
                        navigationActivity.hideLoading();
                        // The favorites stay as they are; unless a newer request replaced this one,
                        // the user is told.
                        if (!call.isCanceled())
                            PrefsUtils.showToast(activity, activity.getString(R.string.request_fail_retry));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The list is stored as a Serializable under "radio", which onCreate casts back.
     */
    public static RadioStationsFragment newInstance(ArrayList<RadioStation> radioStations) {
        RadioStationsFragment fragment = new RadioStationsFragment();
        Bundle args = new Bundle();
        args.putSerializable("radio", radioStations);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateEmptyState();
    }

    public void filterStations(String query) {
        // The filter is applied first; then every empty-state view is hidden and the list is
        // shown, and the no-match case below may reverse that.
        adapter.getFilter().filter(query);
        descText.setVisibility(View.GONE);
        boxImage.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // No match shows the empty state.
        if (!query.isEmpty() && adapter.getFilteredStations().isEmpty()) {
            Log.e("NOTHING", "TO SHOW");
            recyclerView.setVisibility(View.GONE);
            boxImage.setVisibility(View.VISIBLE);
            descText.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            Spannable text = new SpannableString("За вашим запитом " + query + " нічого не знайдено. Спробуйте ввести інші слова.");
            // Offset 17 is the length of the text before the query, so the span colours exactly
            // the query: for "jazz" it covers characters 17 to 21.
            text.setSpan(new ForegroundColorSpan(Color.WHITE), 17, query.length() + 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            descText.setText(text, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Returns the first station whose name equals the given one, or null if none matches.
     */
    public RadioStation findStation(String name, List<RadioStation> radioStations) {
        //searches radiostation in given array
        RadioStation radioStation = null;
        for (RadioStation radioStation1 : radioStations) {
            if (radioStation1.getName().equals(name)) {
                return radioStation1;
            }
        }
        return radioStation;
    }

    public void updateEmptyState() {
        // Looks only at the activity's favorites list, so it reflects changes that toggleFavorite
        // makes from any instance.
        if (((NavigationActivity) activity).favoriteRadioStations == null || ((NavigationActivity) activity).favoriteRadioStations.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast is unchecked; setupList uses the list only to set favorite flags.
            radioStations = (ArrayList<RadioStation>) getArguments().getSerializable("radio");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_radio, container, false);

        activity = getActivity();
        recyclerView = v.findViewById(R.id.rvRadioStations);
        descText = v.findViewById(R.id.tv_views_desc);
        boxImage = v.findViewById(R.id.iv_views_box);
        DividerItemDecoration verticalDivider = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        verticalDivider.setDrawable(getResources().getDrawable(R.drawable.divider_10dp));
        recyclerView.addItemDecoration(verticalDivider);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        emptyView = v.findViewById(R.id.ll_empty_favorites);
        // setupList runs on every view creation and builds a new adapter over the activity's
        // favorites.
        setupList();
        return v;
    }
}
