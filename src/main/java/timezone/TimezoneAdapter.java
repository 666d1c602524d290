/*
 * Lists time zones, each row showing its name and a mark that is on only when its checked flag is
 * TRUE. The adapter never changes a flag itself. A tap only passes the row's position to the
 * callback, which sets the flags and returns the list through setItems. getSelectedTimezone reads
 * the same flags, so it reflects whatever list was last set.
 */
package timezone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.Timezone;

import java.util.ArrayList;

/**
 * Time zone rows with one radio mark each; a tap reports the row's position to the callback,
 * which decides what gets checked and hands the list back through setItems.
 */
public class TimezoneAdapter extends RecyclerView.Adapter<TimezoneAdapter.TimezoneViewHolder> {
    ArrayList<Timezone> items;
    IntegerCallback<Integer> callback;

    public TimezoneAdapter(ArrayList<Timezone> items, IntegerCallback<Integer> callback) {
        this.items = items;
        this.callback = callback;
    }

    public ArrayList<Timezone> getItems() {
        return items;
    }

    public void setItems(ArrayList<Timezone> items) {
        this.items = items;
        // A full refresh is used because moving the check changes at least two rows at once, the
        // old one and the new one.
        notifyDataSetChanged();
    }

    /**
     * The id of the checked row, or null when none is checked.
     */
    public String getSelectedTimezone() {
        // Scanning returns the first checked row in list order. If several rows are checked the
        // later ones are ignored, and a null flag counts as unchecked.
        for (Timezone timezone : items) {
            if (Boolean.TRUE.equals(timezone.getChecked())) {
                return timezone.getId();
            }
        }
        return null;
    }

    @Override
    public TimezoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TimezoneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timezone, parent, false));
    }

    @Override
    public void onBindViewHolder(TimezoneViewHolder holder, int position) {
        Timezone timezone = items.get(position);
        holder.nameView.setText(timezone.getName());
        // Boolean.TRUE.equals treats a null flag as unchecked instead of failing on unboxing.
        holder.checkView.setChecked(Boolean.TRUE.equals(timezone.getChecked()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TimezoneViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        RadioButton checkView;

        TimezoneViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_timezone_name);
            checkView = view.findViewById(R.id.rb_timezone);
            // The listener sits on the whole row, so a tap anywhere on it, not only on the radio
            // mark, reports the position.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION comes back when the row was removed or the data changed before a new
            // layout ran. Such a tap is dropped rather than sent as -1.
            int position = getAdapterPosition();
            if (callback != null && position != RecyclerView.NO_POSITION) {
                callback.onResult(position);
            }
        }
    }
}
