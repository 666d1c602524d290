/*
 * Binds a list of actors to RecyclerView rows inflated from item_actor, each showing a photo
 * loaded by Glide into a CircleImageView and the actor's name. The constructor keeps the caller's
 * list itself, not a copy, so its size drives getItemCount and later changes to it appear only
 * once the caller notifies the adapter.
 */
package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tv.mediacasttv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import models.Actor;

public class ActorAdapter extends RecyclerView.Adapter<ActorAdapter.ActorViewHolder>
{
    Context context;
    ArrayList<Actor> actors;
    LayoutInflater inflater;

    public ActorAdapter(Context context, ArrayList<Actor> actors) {
        this.context = context;
        this.actors = actors;
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public void onBindViewHolder(ActorViewHolder actorViewHolder, int position) {
        actorViewHolder.bindActor(position);
    }

    @Override
    public ActorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        return new ActorViewHolder(this.inflater.inflate(R.layout.item_actor, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.actors.size();
    }

    /**
     * An inner, non-static class, so it can read the adapter's context and actors list when
     * binding.
     */
    class ActorViewHolder extends RecyclerView.ViewHolder
    {
        CircleImageView photo;
        TextView nameView;

        public ActorViewHolder(View view) {
            super(view);
            this.photo = view.findViewById(R.id.iv_actor_photo);
            this.nameView = view.findViewById(R.id.tv_actor_name);
        }

        /**
         * The same color serves as placeholder while loading and as the error image, so a failed
         * or missing photo looks the same as one still loading.
         */
        void bindActor(int position) {
            Glide.with(context).load(actors.get(position).getPhoto())
                    .apply(new RequestOptions()
                            .error(R.color.movie_placeholder_color)
                            .placeholder(R.color.movie_placeholder_color)).into(this.photo);
            this.nameView.setText(actors.get(position).getName());
        }
    }
}
