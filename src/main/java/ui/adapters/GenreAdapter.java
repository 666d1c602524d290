/*
 * Shows movie genres in a RecyclerView. Each item_genre row gets a thumbnail loaded by Glide, the
 * genre's Ukrainian name and a count of its movies. Rows report clicks through an optional
 * OnGenreClickListener set after construction, passing the clicked view and the adapter position
 * at the moment of the click. The caller's list is held directly, so its size drives getItemCount.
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
import com.app.tv.mediacasttv.model.movies.MovieGenre;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.GenreViewHolder>
{
    Context context;
    ArrayList<MovieGenre> genres;
    OnGenreClickListener onGenreClickListener;

    public GenreAdapter(Context context, ArrayList<MovieGenre> genres) {
        this.context = context;
        this.genres = genres;
    }

    @Override
    public void onBindViewHolder(GenreViewHolder genreViewHolder, int position) {
        genreViewHolder.bindGenre(position);
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenreViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_genre, parent, false));
    }

    /**
     * Can be called at any time; rows read the field on each click, so a new listener takes effect
     * for existing rows too.
     */
    public void setOnGenreClickListener(OnGenreClickListener onGenreClickListener) {
        this.onGenreClickListener = onGenreClickListener;
    }

    @Override
    public int getItemCount() {
        return this.genres.size();
    }

    public interface OnGenreClickListener
    {
        void onGenreClick(View view, int position);
    }

    /**
     * Non-static, so the holder can read the adapter's context, genres and click listener.
     */
    class GenreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView poster;
        TextView nameView;
        TextView filmsCountView;

        public GenreViewHolder(View view) {

            super(view);
            this.poster = view.findViewById(R.id.iv_genre_poster);
            this.nameView = view.findViewById(R.id.tv_genre_name);
            this.filmsCountView = view.findViewById(R.id.tv_genre_films_count);
            // The holder handles clicks on the whole row, set once per holder here instead of on
            // every bind.
            view.setOnClickListener(this);
        }

        void bindGenre(int position) {
            // getGenreImage is dereferenced without a null check, so each genre must carry an
            // image object, even if its thumbnail is missing; the color placeholder covers loading
            // and errors.
            Glide.with(context)
                    .load(genres.get(position).getGenreImage().getThumbnail())
                    .apply(new RequestOptions()
                            .placeholder(R.color.movie_placeholder_color)
                            .error(R.color.movie_placeholder_color)).into(this.poster);
            this.nameView.setText(genres.get(position).getName().getUkrainian());
            // Appends a fixed Ukrainian suffix to the count; for example, a total of 12 gives the
            // text "12 фільмів".
            this.filmsCountView.setText(String.valueOf(genres.get(position).getTotalMovies()) + " фільмів");
        }

        @Override
        public void onClick(View view) {
            // Clicks made before a listener is set are ignored. getAdapterPosition is read at
            // click time, so it reflects the current list and not the position at bind time, and
            // it can be RecyclerView.NO_POSITION (-1) while the adapter is being updated.
            if (GenreAdapter.this.onGenreClickListener != null) {
                GenreAdapter.this.onGenreClickListener.onGenreClick(view, getAdapterPosition());
            }
        }
    }
}
