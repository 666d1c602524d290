/*
 * Shows a list of favourite channels handed in as fragment arguments, and plays the one the user
 * taps. onCreate reads the list from the arguments. onCreateView finds the views and stores the
 * host activity, then builds the RecyclerView with a divider, the adapter and a sticky-header
 * decoration. A tap moves the selection mark and calls playChannel on the host's ChannelCallbacks.
 * The selected index is kept in the NavigationActivity's lastPosition rather than in the fragment,
 * so it is shared with whatever else reads that field. onResume shows or hides the empty-state
 * text and image based on the activity's own channel list.
 */
package app.ui.fragment;

import app.callbacks.ChannelCallbacks;

import android.app.Activity;
import android.os.Bundle;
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

/**
 * Shows the favourite channels in a list with sticky section headers; the hosting activity must
 * be a NavigationActivity that also implements ChannelCallbacks, since both casts are unchecked.
 */
public class FavoriteChannelsFragment extends Fragment {


    /**
     * Elements are typed as Object; only the click handler casts an item to Channel.
     */
    private ArrayList<Object> channels;
    private RecyclerView channelsRecycler;
    StickyHeaderDecoration sectionDecoration;
    public ChannelsAdapter channelsAdapter;
    Activity activity;
    NavigationActivity navActivity;
    TextView viewsDescText;
    ImageView viewsBoxImage;

    /**
     * Needs activity, channels and channelsRecycler to be set already, so it runs only from
     * onCreateView after those fields are assigned. The sticky decoration is built after the
     * adapter because it is constructed from it.
     */
    private void setupRecycler() {
        ChannelCallbacks callbacks = (ChannelCallbacks) activity;
        channelsAdapter = new ChannelsAdapter(activity, callbacks, channels);
        channelsAdapter.setOnItemClickListener((view, position) -> {

            onChannelClicked(navActivity, callbacks, view, position);
        });
        channelsRecycler.setLayoutManager(new LinearLayoutManager(activity));
        channelsRecycler.setAdapter(channelsAdapter);
        sectionDecoration = new StickyHeaderDecoration(channelsAdapter);
        channelsRecycler.addItemDecoration(sectionDecoration);
    }

    /**
     * The index is checked against the fragment's list, but the item to play is read from the
     * adapter's items. A negative lastPosition means nothing was selected yet. Example:
     * lastPosition 3 and a tap on 5 clears item 3, marks item 5, refreshes the adapter, stores 5
     * and plays item 5.
     */
    private void onChannelClicked(NavigationActivity navigationActivity, ChannelCallbacks callbacks, View view, int position) {
        if (position >= 0 && position < channels.size()) { // проверка индекса
            int oldSelectedPosition = navigationActivity.lastPosition;

            if (oldSelectedPosition >= 0) { // значит был какой-то выбранный
                channelsAdapter.setItemSelected(oldSelectedPosition, false);
            }

            navigationActivity.lastPosition = position;
            channelsAdapter.setItemSelected(position, true);
            channelsAdapter.refresh();

            Channel selectedChannel = (Channel) channelsAdapter.items.get(position);
            callbacks.playChannel(selectedChannel);
        }
    }


    /**
     * The list is stored under the same "channelsByCategory" key that onCreate reads back, so it
     * must be Serializable.
     */
    public static FavoriteChannelsFragment newInstance(ArrayList<Object> channelsByCategory) {
        FavoriteChannelsFragment fragment = new FavoriteChannelsFragment();
        Bundle args = new Bundle();
        args.putSerializable("channelsByCategory", channelsByCategory);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The check uses the activity's channel list, not this fragment's list, so the placeholder
        // can disagree with what the recycler shows.
        if (navActivity.channels == null || navActivity.channels.isEmpty()) {
            viewsDescText.setVisibility(View.VISIBLE);
            viewsBoxImage.setVisibility(View.VISIBLE);
        } else {
            viewsDescText.setVisibility(View.GONE);
            viewsBoxImage.setVisibility(View.GONE);

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast of the stored list. Without arguments, channels stays null when
            // setupRecycler hands it to the adapter.
            channels = (ArrayList<Object>) getArguments().getSerializable("channelsByCategory");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channels_by_category, container, false);

        // These fields must be set before setupRecycler reads them. The cast throws
        // ClassCastException if the host is not a NavigationActivity.
        activity = getActivity();
        navActivity = (NavigationActivity) activity;
        channelsRecycler = view.findViewById(R.id.rvChannelsByCategory);
        viewsDescText = view.findViewById(R.id.tv_views_desc);
        viewsBoxImage = view.findViewById(R.id.iv_views_box);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(activity, R.drawable.divider_10dp));

        // Added before setupRecycler adds the sticky-header decoration, so the divider comes first
        // in the decoration order.
        channelsRecycler.addItemDecoration(dividerItemDecoration);
        setupRecycler();


        viewsDescText.setText(getContext().getString(R.string.there_your_channels));

        return view;
    }

}
