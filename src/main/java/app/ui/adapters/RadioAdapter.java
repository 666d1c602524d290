package app.ui.adapters;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.RadioStation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.prefs.PrefsUtils;

/**
 * Radio station rows: logo, name and, for a signed-in user, the bookmark of a favorite. The playing
 * station (isOn) is highlighted. Positions are those of the filtered list, so callers read stations
 * through getStation. The list is held by reference; callers notify the adapter after changing it.
 */
public class RadioAdapter extends RecyclerView.Adapter<RadioAdapter.StationViewHolder> {

    public interface ClickListener {
        void onItemClick(View view, int position);

        void onFavoriteClick(View view, int position);
    }

    Activity activity;
    ArrayList<RadioStation> stations;
    List<RadioStation> filteredStations;
    ClickListener clickListener;
    StationFilter filter = new StationFilter();

    public RadioAdapter(Activity activity, ArrayList<RadioStation> stations, ClickListener clickListener) {
        this.activity = activity;
        this.stations = stations;
        // This starts as the same list object, so with no search, changes to stations show after a
        // notify.
        this.filteredStations = stations;
        this.clickListener = clickListener;
    }

    public RadioStation getStation(int position) {
        // The position refers to the filtered list, which is what the holders report.
        return filteredStations.get(position);
    }

    public List<RadioStation> getFilteredStations() {
        return filteredStations;
    }

    public StationFilter getFilter() {
        return filter;
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StationViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_radio_station, parent, false));
    }

    @Override
    public void onBindViewHolder(StationViewHolder holder, int position) {
        holder.bindStation(filteredStations.get(position));
    }

    @Override
    public int getItemCount() {
        return filteredStations.size();
    }

    /**
     * Keeps the stations whose name contains the query, ignoring case; an empty query shows them
     * all. The result is ready as soon as filter returns.
     */
    public class StationFilter {
        public void filter(CharSequence query) {
            // The query is trimmed and lowercased with Locale.ROOT, so the match does not change
            // with the device language. A query of only spaces shows every station.
            String text = query == null ? "" : query.toString().trim().toLowerCase(Locale.ROOT);
            if (text.isEmpty()) {
                // This is the same list object again, not a copy.
                filteredStations = stations;
            } else {
                List<RadioStation> result = new ArrayList<>();
                for (RadioStation station : stations) {
                    if (station.getName() != null && station.getName().toLowerCase(Locale.ROOT).contains(text)) {
                        result.add(station);
                    }
                }
                // This is a new list, so later changes to stations do not reach it until the next
                // filter call.
                filteredStations = result;
            }
            // Filtering runs synchronously on the caller's thread, so call it from the UI thread.
            notifyDataSetChanged();
        }
    }

    class StationViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name;
        ImageView favorite;

        StationViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.iv_radio_logo);
            name = view.findViewById(R.id.tv_radio_name);
            favorite = view.findViewById(R.id.iv_radio_favorite);
            // The position may be NO_POSITION (-1) during a pending layout; the listener receives
            // it as it is.
            view.setOnClickListener(v -> clickListener.onItemClick(v, getAdapterPosition()));
            favorite.setOnClickListener(v -> clickListener.onFavoriteClick(v, getAdapterPosition()));
        }

        void bindStation(RadioStation station) {
            name.setText(station.getName());
            itemView.setActivated(station.isOn());
            // Sign-in state is checked on every bind, so signing in or out shows once the rows
            // rebind.
            favorite.setVisibility(PrefsUtils.isLoggedIn(activity) ? View.VISIBLE : View.GONE);
            // A null favorite shows the empty bookmark.
            favorite.setImageResource(Boolean.TRUE.equals(station.getFavorite()) ? R.drawable.ic_bookmark_active : R.drawable.ic_bookmark);
            // The logo is a path on the backend; the base URL is the app's setting.
            String url = station.getLogo() == null ? null
                    : Uri.parse(activity.getString(R.string.core_base_url)).buildUpon().encodedPath(station.getLogo()).toString();
            Glide.with(activity)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.color.categoryHeaderBackground)
                            .error(R.color.categoryHeaderBackground))
                    .into(logo);
        }
    }
}
