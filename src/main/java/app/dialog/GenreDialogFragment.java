/*
 * Shows movie genres as a two-column grid in a full-screen dialog and opens a genre's movie list
 * when one is tapped. onViewCreated caches the host activity, which must be a NavigationActivity,
 * wires the close button and calls loadGenres. The genre list is cached in the activity's
 * movieGenres field. A non-empty cache is shown directly. Otherwise a genres request with the auth
 * token and a "lang" parameter is sent asynchronously, and a successful body is stored in that
 * field before showGenres builds the adapter from it. A tap replaces the activity's content with a
 * GenreMoviesFragment for that genre.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.ApiUtils;
import response.GenresResponse;
import app.prefs.PrefsUtils;
import app.ui.decoration.GridSpacingDecoration;
import app.ui.fragment.GenreMoviesFragment;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.adapters.GenreAdapter;

public class GenreDialogFragment extends DialogFragment {
   Activity activity;
   ImageView closeButton;
   Call<GenresResponse> genresCall;
   RecyclerView genresList;
   GenreAdapter genresAdapter;

   /**
    * The cache is used only when it is non-null and non-empty, so an empty list from an earlier
    * response triggers a new request; the pending call is kept in genresCall.
    */
   private void loadGenres() {
      NavigationActivity navigationActivity = (NavigationActivity)this.activity;
      if (navigationActivity.movieGenres != null && !navigationActivity.movieGenres.isEmpty()) {
         this.showGenres();
      } else {
         Map<String, String> params = new HashMap<>();
         params.put("lang", "ua");
         Call<GenresResponse> call = App.vodApiService.getGenres(ApiUtils.getAuthToken(this.activity), params);
         this.genresCall = call;
         call.enqueue(new Callback<GenresResponse>() {
            @Override
            public void onResponse(Call<GenresResponse> call, Response<GenresResponse> response) {
                // An unsuccessful response or a null body neither shows genres nor shows a toast,
                // so the grid stays empty.
                if (response.isSuccessful() && response.body() != null) {
                    NavigationActivity navigationActivity = (NavigationActivity) GenreDialogFragment.this.activity;
                    navigationActivity.movieGenres = response.body().getItems();
                    GenreDialogFragment.this.showGenres();
                }
            }

            @Override
            public void onFailure(Call<GenresResponse> call, Throwable error) {
               Activity context = GenreDialogFragment.this.activity;
               PrefsUtils.showToast(context, context.getResources().getString(R.string.request_fail_retry));
            }
         });
      }
   }

   /**
    * Runs only once movieGenres holds data, reached from either the cache path or a successful
    * response.
    */
   private void showGenres() {
      NavigationActivity navigationActivity = (NavigationActivity)this.activity;
      // The adapter is given navigationActivity.movieGenres itself, and click positions index that same
      // list.
      GenreAdapter adapter = new GenreAdapter(this.activity, navigationActivity.movieGenres);
      this.genresAdapter = adapter;
      adapter.setOnGenreClickListener(new GenreAdapter.OnGenreClickListener() {
         @Override
         public void onGenreClick(View view, int position) {
            NavigationActivity target = (NavigationActivity)activity;
            NavigationActivity source = (NavigationActivity)activity;
            // position indexes source.movieGenres, the list the adapter was built from.
            GenreMoviesFragment fragment = GenreMoviesFragment.newInstance(source.movieGenres.get(position));
            target.replaceFragment(fragment, "SingleGenreFragment");
         }
      });
      // Two columns, with 14 dp converted to pixels as the spacing between cells.
      this.genresList.setLayoutManager(new GridLayoutManager(this.activity, 2, RecyclerView.VERTICAL, false));
      this.genresList.addItemDecoration(new GridSpacingDecoration(2, PrefsUtils.dpToPx(this.activity, 14), false));
      this.genresList.setAdapter(this.genresAdapter);
   }

   private void close(View view) {
      this.dismiss();
   }

   @Override
   public void onStart() {
      super.onStart();
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         try {
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = 0.51F;
            window.setAttributes(attributes);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(17170445);
            dialog.setCancelable(true);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Cached here before loadGenres runs, because the request callbacks and the click listener
      // read this field rather than calling getActivity().
      this.activity = this.getActivity();
      this.closeButton = (ImageView)view.findViewById(R.id.iv_close_filters);
      this.genresList = (RecyclerView)view.findViewById(R.id.rv_genres);
      this.closeButton.setOnClickListener(clicked -> this.close(clicked));
      this.loadGenres();
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      dialog.getWindow().requestFeature(1);
      return dialog;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.dialog_genres, container);
   }
}
