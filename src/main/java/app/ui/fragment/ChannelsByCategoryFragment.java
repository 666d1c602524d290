/*
 * Shows one category's channel list in a RecyclerView, plays a channel when its row is tapped and
 * filters the list by a search query. newInstance packs the list into the arguments, onCreate
 * reads it back, and onCreateView finds the views, adds a divider and calls setupRecycler to build
 * the adapter. The host activity must be a NavigationActivity that also serves as
 * ChannelCallbacks, and its lastPosition field holds the selected row across clicks.
 * filterChannels switches the sticky header decoration and the empty-state views depending on the
 * query.
 */
package app.ui.fragment;

import app.callbacks.ChannelCallbacks;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.StickyHeaderDecoration;

import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.Channel;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;

import java.util.ArrayList;

import app.ui.adapters.ChannelsAdapter;

public class ChannelsByCategoryFragment extends Fragment {

    private RecyclerView channelsView;
    public ChannelsAdapter channelAdapter;
    /**
     * Read from the arguments in onCreate and handed to the adapter; it stays null when the
     * fragment has no arguments.
     */
    private ArrayList<Object> channels;

    TextView emptyText;
    ImageView emptyImage;
    /**
     * Kept as a field so filterChannels can take the sticky headers off while a query is active
     * and put them back when the query is cleared.
     */
    StickyHeaderDecoration itemDecoration;

    Activity activity;

    public ChannelsByCategoryFragment() {

    }

    /**
     * Needs activity and channelsView, so it runs at the end of onCreateView. Both casts throw
     * ClassCastException unless the host activity is a NavigationActivity.
     */
    private void setupRecycler() {

        final NavigationActivity navigationActivity = (NavigationActivity) activity;
        final ChannelCallbacks channelCallbacks = (NavigationActivity) activity;

        channelAdapter = new ChannelsAdapter(activity, channelCallbacks, channels);
        channelAdapter.setOnItemClickListener((view, pos) -> onChannelClicked(navigationActivity, channelCallbacks, view, pos));

        channelsView.setLayoutManager(new LinearLayoutManager(activity));

        itemDecoration = new StickyHeaderDecoration(channelAdapter);
        channelsView.setAdapter(channelAdapter);
        channelsView.addItemDecoration(itemDecoration);
    }

    /**
     * Moves the single selection kept in NavigationActivity.lastPosition to pos, then starts
     * playback. Example: with lastPosition 2, a tap at 5 marks row 2 unselected, marks row 5
     * selected, sets lastPosition to 5 and plays the channel at 5.
     */
    private void onChannelClicked(NavigationActivity navigationActivity, ChannelCallbacks channelCallbacks,
                                  View view, int pos) {

        // ignore positions outside the channel list
        if (pos < 0 || pos >= channels.size()) {
            return;
        }

        // deselect the previously selected channel
        if (navigationActivity.lastPosition >= 0) {
            channelAdapter.setItemSelected(navigationActivity.lastPosition, false);
        }

        navigationActivity.lastPosition = pos;
        channelAdapter.setItemSelected(pos, true);
        channelAdapter.notifyDataSetChanged();
        // The adapter item at pos must be a Channel for this cast, since the list is typed as
        // Object.
        channelCallbacks.playChannel((Channel) channelAdapter.items.get(pos));
    }

    /**
     * The list travels as a Serializable under "channelsByCategory". onCreate reads it back under
     * that key, so the two keys must stay the same.
     */
    public static ChannelsByCategoryFragment newInstance(ArrayList<Object> channels) {

        ChannelsByCategoryFragment fragment = new ChannelsByCategoryFragment();
        Bundle args = new Bundle();
        args.putSerializable("channelsByCategory", channels);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws all rows each time the fragment starts; the null check skips this when
        // setupRecycler has not built an adapter yet.
        Log.e("onStart", "onStart");
        if (channelAdapter != null) {
            channelAdapter.notifyDataSetChanged();
        }
    }

    // Filters the channels and shows the empty state when nothing matches
    public void filterChannels(String query) {
        channelAdapter.getFilter().filter(query);
        emptyText.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        channelsView.setVisibility(View.VISIBLE);
        if (!query.isEmpty()) {
            // Headers are dropped while searching, so filtered rows show without section titles.
            channelsView.removeItemDecoration(itemDecoration);
            // A filtered result of one item or none counts as no match.
            if (channelAdapter.getFilteredItems(query).size() <= 1) {
                channelsView.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
                String text = "За вашим запитом " + query
                        + " нічого не знайдено. Попробуйте ввести інші слова.";
                // length of the text before the query
                int startIndex = 17;
                int endIndex = startIndex + query.length();

                Spannable spannable = new SpannableString(text);
                // -1 is the ARGB int for opaque white. The span covers just the query: for "news"
                // it runs from 17 to 21.
                spannable.setSpan(new ForegroundColorSpan(-1),
                        startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                emptyText.setText(spannable, TextView.BufferType.SPANNABLE);
            }
        } else {
            // Removing before adding keeps the decoration from being registered twice when an
            // empty query arrives again and again.
            channelsView.removeItemDecoration(itemDecoration);
            channelsView.addItemDecoration(itemDecoration);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channels = (ArrayList<Object>) getArguments().getSerializable("channelsByCategory");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View channelByCategoryView = inflater.inflate(R.layout.fragment_channels_by_category, container, false);
        activity = getActivity();
        channelsView = channelByCategoryView.findViewById(R.id.rvChannelsByCategory);

        // This local divider shadows the field of the same name, so filterChannels never removes
        // it and the row spacing stays while searching.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL);
        Drawable mDivider = ContextCompat.getDrawable(activity, R.drawable.divider_10dp);
        itemDecoration.setDrawable(mDivider);
        channelsView.addItemDecoration(itemDecoration);
        emptyText = channelByCategoryView.findViewById(R.id.tv_views_desc);
        emptyImage = channelByCategoryView.findViewById(R.id.iv_views_box);

        setupRecycler();
        return channelByCategoryView;
    }
}
