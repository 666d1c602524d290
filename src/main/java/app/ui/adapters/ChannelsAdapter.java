package app.ui.adapters;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ChannelCallbacks;
import app.guide.StickyHeaderDecoration;

import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.Channel;
import com.app.tv.mediacasttv.model.ChannelCategory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Channel list with category headers: each ChannelCategory in the list is a header row, each Channel a
 * channel row. Only channel rows are clickable. The rows on screen are in items; a search narrows
 * them to the channels whose name holds the query, each under its category's header.
 */
public class ChannelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyHeaderDecoration.StickyHeaderAdapter, Filterable {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CHANNEL = 1;

    /**
     * The rows on screen: every row, or the rows of the last search.
     */
    public List<Object> items;
    /**
     * Every row in order, with each header before its channels. This is the caller's list object
     * itself, so edits here show up in the caller's list.
     */
    private final ArrayList<Object> allItems;
    /**
     * The last published search. update applies it again, so rows added or removed during a search
     * stay filtered.
     */
    private CharSequence query = "";
    /**
     * The selection is held by identity, not by position, so the mark follows the row when
     * filtering moves it.
     */
    private Object selectedItem;
    private final Activity activity;
    private OnItemClickListener onItemClickListener;

    /**
     * Clicks go to the listener set with setOnItemClickListener, which reports the channel to the
     * host's callbacks.
     */
    public ChannelsAdapter(Activity activity, ChannelCallbacks callbacks, ArrayList<Object> items) {
        this.activity = activity;
        // A null list becomes an empty one, so the other methods never check for null.
        this.allItems = items != null ? items : new ArrayList<>();
        this.items = this.allItems;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Marks or clears the row at position; one row is marked at a time. Positions outside the list
     * are ignored.
     */
    public void setItemSelected(int position, boolean selected) {
        // Positions refer to items, the rows on screen, which differ from allItems during a
        // search.
        if (position < 0 || position >= items.size()) {
            return;
        }
        Object item = items.get(position);
        if (selected) {
            selectedItem = item;
        } else if (selectedItem == item) {
            // Clearing drops the mark only if this row holds it. Clearing an old position after a
            // newer select leaves the newer mark.
            selectedItem = null;
        }
    }

    public void refresh() {
        // Every row is rebound. setItemSelected does not notify, so callers refresh after it.
        notifyDataSetChanged();
    }

    /**
     * Puts the category header at the top of the list.
     */
    public void addCategory(ChannelCategory category) {
        allItems.add(0, category);
        update();
    }

    /**
     * Puts the channel right under the first header, at the head of the first section (the
     * favourites on the first page).
     */
    public void addChannel(Channel channel) {
        // The index is 1 when the list starts with a header, else 0, so the channel never lands
        // above the first header.
        allItems.add(!allItems.isEmpty() && allItems.get(0) instanceof ChannelCategory ? 1 : 0, channel);
        update();
    }

    public void removeCategoryAt(int position) {
        // The position refers to allItems, not to the rows on screen. A channel row at that
        // position is left alone.
        if (position >= 0 && position < allItems.size() && allItems.get(position) instanceof ChannelCategory) {
            allItems.remove(position);
            update();
        }
    }

    /**
     * Removes the first row of the channel with this id, which on the first page is its row among
     * the favourites.
     */
    public void removeChannel(Channel channel) {
        for (int i = 0; i < allItems.size(); i++) {
            Object item = allItems.get(i);
            // Matching is by id, not identity, so a copy of the channel from another list removes
            // it. A row with a null id never matches.
            if (item instanceof Channel && ((Channel) item).getId() != null
                    && ((Channel) item).getId().equals(channel.getId())) {
                allItems.remove(i);
                update();
                // Only the first match is removed; a row of the same channel in another section
                // stays.
                return;
            }
        }
    }

    private void update() {
        // The current search is applied again, so a change never shows unfiltered rows.
        items = query.length() == 0 ? allItems : getFilteredItems(query);
        notifyDataSetChanged();
    }

    /**
     * The rows for query: the channels whose name holds it (any case), each under its category's
     * header, or every row for an empty query. No match gives an empty list.
     */
    public List<Object> getFilteredItems(CharSequence query) {
        if (query == null || query.length() == 0) {
            // This returns the same list object, not a copy.
            return allItems;
        }
        // The query and the names are lowercased with the same device locale, so the match ignores
        // case.
        String text = query.toString().toLowerCase(Locale.getDefault());
        // Example: [News, A1, A2, Sport, B1] with the query "a" gives [News, A1, A2].
        List<Object> result = new ArrayList<>();
        Object header = null;
        // performFiltering runs on a worker thread, so this loops over a copy rather than allItems
        // itself.
        for (Object item : new ArrayList<>(allItems)) {
            if (item instanceof ChannelCategory) {
                header = item;
            } else if (item instanceof Channel && ((Channel) item).getName() != null
                    && ((Channel) item).getName().toLowerCase(Locale.getDefault()).contains(text)) {
                if (header != null) {
                    result.add(header);
                    // The header is cleared after use, so a category with several matches gets one
                    // header and a category with no match gets none.
                    header = null;
                }
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<Object> filtered = getFilteredItems(constraint);
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The query is stored only when results are published on the UI thread, together
                // with the rows.
                query = constraint != null ? constraint : "";
                items = (List<Object>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a ChannelCategory binds as a channel row and is cast to Channel.
        return items.get(position) instanceof ChannelCategory ? TYPE_HEADER : TYPE_CHANNEL;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_channel_category, parent, false));
        }
        return new ChannelViewHolder(inflater.inflate(R.layout.item_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            bindHeaderData(holder.itemView, position);
        } else {
            ((ChannelViewHolder) holder).bindChannel((Channel) items.get(position));
        }
    }

    //region StickyHeaderAdapter

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // This walks back to the nearest header above the row. It starts at the last row if the
        // position is past the end.
        for (int i = Math.min(itemPosition, items.size() - 1); i >= 0; i--) {
            if (isHeaderPosition(i)) {
                return i;
            }
        }
        // With no header above, including an empty list, the result is 0. bindHeaderData then
        // blanks the texts if row 0 is a channel.
        return 0;
    }

    @Override
    public int getHeaderLayoutId(int headerPosition) {
        return R.layout.item_channel_category;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        TextView name = header.findViewById(R.id.tv_category_name);
        TextView count = header.findViewById(R.id.tv_category_count);
        // A position that is not a header clears both texts instead of casting.
        if (isHeaderPosition(headerPosition)) {
            ChannelCategory category = (ChannelCategory) items.get(headerPosition);
            name.setText(category.getName());
            count.setText(String.valueOf(category.getChannelsCount()));
        } else {
            name.setText(null);
            count.setText(null);
        }
    }

    @Override
    public boolean isHeaderPosition(int position) {
        return position >= 0 && position < items.size() && items.get(position) instanceof ChannelCategory;
    }

    //endregion

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View view) {
            super(view);
        }
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView logo;
        TextView name;

        ChannelViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.iv_channel_logo);
            name = view.findViewById(R.id.tv_channel_name);
            view.setOnClickListener(this);
        }

        void bindChannel(Channel channel) {
            name.setText(channel.getName());
            // This compares by identity with selectedItem, so an equal but separate Channel object
            // is not marked.
            itemView.setActivated(channel == selectedItem);
            // The logo is a path on the backend; the base URL is the app's setting.
            String url = channel.getLogo() == null ? null
                    : Uri.parse(activity.getString(R.string.core_base_url)).buildUpon()
                    .encodedPath(channel.getLogo()).toString();
            // encodedPath replaces any path of the base URL with the logo path, which must already
            // be percent-encoded. A null url shows the error color, the same as the placeholder.
            Glide.with(activity)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.color.categoryHeaderBackground)
                            .error(R.color.categoryHeaderBackground))
                    .into(logo);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                // The position is NO_POSITION (-1) while a layout is pending, and it is passed on
                // unchecked.
                onItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
