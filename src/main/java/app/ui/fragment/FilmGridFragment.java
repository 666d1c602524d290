/*
 * Inflates a grid screen for a list of films passed in the arguments under "films", looks up its
 * RecyclerView in its own layout and then calls setupGrid.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.TestFilm;

import java.util.ArrayList;

public class FilmGridFragment extends Fragment{

    RecyclerView filmGrid;
    ArrayList<TestFilm> films;
    Activity activity;

    private void setupGrid(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The unchecked cast assumes the serializable value is an ArrayList of TestFilm;
            // without arguments films stays null.
            films  = (ArrayList<TestFilm>) getArguments().getSerializable("films");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_film_grid, container, false);
        activity = getActivity();
        // The grid view is found in this fragment's inflated layout, not in the activity.
        filmGrid = (RecyclerView)view.findViewById(R.id.rv_actor_films);
        setupGrid();
        return view;
    }
}
