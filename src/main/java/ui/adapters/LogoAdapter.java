/*
 * Binds a list of items to logo tiles, and a subclass only says which path is an item's logo. Each
 * tile is sized once, when created, by converting the dp width and height to pixels. Binding
 * builds an address from the configured base URL and the logo path, then hands it to Glide.
 */
package ui.adapters;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tv.mediacasttv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import app.prefs.PrefsUtils;

/**
 * Shows the items' logos, each in a box of the given width and height in dp.
 */
public abstract class LogoAdapter<T> extends RecyclerView.Adapter<LogoAdapter.LogoViewHolder> {

    Activity activity;
    ArrayList<T> items;
    int logoWidth;
    int logoHeight;

    LogoAdapter(Activity activity, ArrayList<T> items, int logoWidth, int logoHeight) {
        this.activity = activity;
        this.items = items;
        this.logoWidth = logoWidth;
        this.logoHeight = logoHeight;
    }

    abstract String getLogo(T item);

    @Override
    public LogoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_logo, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Size is set here rather than at bind time because every tile of one adapter shares it,
        // and a recycled view keeps it.
        params.width = PrefsUtils.dpToPx(activity, logoWidth);
        params.height = PrefsUtils.dpToPx(activity, logoHeight);
        view.setLayoutParams(params);
        return new LogoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LogoViewHolder holder, int position) {
        // encodedPath replaces the base URL's path with the logo path as given, without
        // re-encoding it. A base whose path is /api and a logo of /img/a.png give the base's
        // scheme and host followed by /img/a.png.
        String logo = getLogo(items.get(position));
        // The logo is a path on the backend; the base URL is the app's setting.
        String url = logo == null ? null
                : Uri.parse(activity.getString(R.string.core_base_url)).buildUpon().encodedPath(logo).toString();
        // One colour serves as both placeholder and error image, so a tile that fails to load
        // looks the same as one still loading.
        Glide.with(activity)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.color.categoryHeaderBackground)
                        .error(R.color.categoryHeaderBackground))
                .into(holder.logo);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class LogoViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;

        LogoViewHolder(View view) {
            super(view);
            // The cast needs the root of item_logo to be an ImageView; any other root throws
            // ClassCastException when the tile is created.
            logo = (ImageView) view;
        }
    }
}
