/*
 * Shows favorite movies as item_movie rows with a poster loaded by Glide, and reports row clicks
 * to an optional OnMovieClickListener along with the adapter position. The adapter keeps the
 * caller's list itself, so rows added to that list show once setLoadingComplete is called. A null
 * list counts as zero items, and items are only read from it when RecyclerView binds a row.
 */
package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.movies.FavoriteMovie;
import com.bumptech.glide.Glide;

import app.prefs.PrefsUtils;

import java.util.ArrayList;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder>
{
    ArrayList<FavoriteMovie> movies;
    Context context;
    LayoutInflater inflater;
    OnMovieClickListener onMovieClickListener;

    public MovieAdapter(Context context, ArrayList<FavoriteMovie> movies) {
        this.movies = movies;
        this.context = context;
        // The inflater comes from the constructor's context through LAYOUT_INFLATER_SERVICE and is
        // reused for every row.
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public void onBindViewHolder(MovieViewHolder movieViewHolder, int position) {
        movieViewHolder.bindMovie(position);
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        return new MovieViewHolder(this.inflater.inflate(R.layout.item_movie, parent, false));
    }

    public void setOnMovieClickListener(OnMovieClickListener onMovieClickListener) {
        this.onMovieClickListener = onMovieClickListener;
    }

    /**
     * Called once a page has been appended to the list the adapter was built with; shows it.
     */
    public void setLoadingComplete() {
        // notifyDataSetChanged rebinds every visible row, not just the appended range.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter can be attached before any data has been
        // passed in.
        return (this.movies != null) ? this.movies.size() : 0;
    }

    public interface OnMovieClickListener
    {
        void onMovieClick(View view, int position);
    }

    /**
     * Non-static, so the holder reads the adapter's context, movies list and click listener.
     */
    class MovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView poster;
        TextView nameView;
        TextView genreView;
        TextView ageRestrictionView;
        TextView subscriptionView;
        /**
         * Set once per holder in the constructor, so a later change to the preference reaches only
         * holders created afterwards.
         */
        boolean premium;

        public MovieViewHolder(View view) {
            super(view);
            this.poster = view.findViewById(R.id.iv_movie_poster);

            this.nameView = view.findViewById(R.id.tv_movie_name);
            this.genreView = view.findViewById(R.id.tv_movie_genre);

            this.ageRestrictionView = view.findViewById(R.id.tv_age_restriction);
            this.subscriptionView = view.findViewById(R.id.tv_movie_subscription);

            view.setOnClickListener(this);

            // Boolean.parseBoolean yields true only for "true" in any letter case; a missing
            // (null) or any other stored value gives false.
            this.premium = Boolean.parseBoolean(PrefsUtils.getString(context, "is_user_plan_premium"));
        }

        void bindMovie(int position) {
            FavoriteMovie favoriteMovie = movies.get(position);

            // getPoster().getUrl() is dereferenced with no null check, so each FavoriteMovie bound
            // here must carry a poster.
            Glide.with(context).load(favoriteMovie.getPoster().getUrl()).into(this.poster);
        }

        @Override
        public void onClick(View view) {
            // Clicks made before a listener is set are ignored. The position is read at click
            // time, so it matches the current list and can be RecyclerView.NO_POSITION (-1) while
            // the adapter is being updated.
            if (MovieAdapter.this.onMovieClickListener != null) {
                MovieAdapter.this.onMovieClickListener.onMovieClick(view, getAdapterPosition());
            }
        }
    }
}
