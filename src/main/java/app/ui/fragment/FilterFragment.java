/*
 * Shows a filter panel with drop-down lists of genres, years and countries, filled from
 * string-array resources, plus a reset label and a close icon. onCreateView inflates the layout,
 * loads the three lists, finds the views and wires the click handlers, then calls setupSpinners.
 * setupSpinners builds one adapter per list and binds it, so it needs the lists and spinners to be
 * set first. Each spinner's selection listener only restores its dropdown arrow icon; no chosen
 * value is stored or passed back to the host.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.tv.mediacasttv.R;

import java.util.Arrays;
import java.util.List;

import adapter.SpinnerAdapter;

public class FilterFragment extends Fragment {

    /**
     * Host activity captured in onCreateView; the close handler and all three adapters use it, so
     * it is null until the view is created.
     */
    Activity activity;

    ImageView closeFilters;
    TextView resetFilters;
    Spinner genresSpinner;
    Spinner yearsSpinner;
    Spinner countriesSpinner;

    SpinnerAdapter yearAdapter, genreAdapter, countryAdapter;
    List<String> genres, countries, years;


    /**
     * Leaves the panel through the host activity's back handling rather than removing the fragment
     * directly.
     */
    private void onCloseClicked (View view) {
        activity.onBackPressed();
    }

    /**
     * Each spinner gets its own adapter over its own list, so the three lists must be loaded
     * before this runs.
     */
    private void setupSpinners() {
        genreAdapter = new SpinnerAdapter(activity, genres);
        yearAdapter = new SpinnerAdapter(activity, years);
        countryAdapter = new SpinnerAdapter(activity, countries);
        genresSpinner.setAdapter(genreAdapter);
        genresSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                // The lookup searches only this spinner's own view tree for the arrow icon; when
                // the shown item layout lacks that id, the result is null and the step is skipped.
                ImageView dropdownView = parent.findViewById(R.id.ic_dropdown);
                if (dropdownView != null) {
                    dropdownView.setVisibility(View.VISIBLE);
                    dropdownView.setRotation(0f); // Reset the rotation when the spinner item is selected
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        countriesSpinner.setAdapter(countryAdapter);
        countriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                ImageView dropdownView = parent.findViewById(R.id.ic_dropdown);
                if (dropdownView != null) {
                    dropdownView.setVisibility(View.VISIBLE);
                    dropdownView.setRotation(0f);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        yearsSpinner.setAdapter(yearAdapter);
        yearsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                ImageView dropdownView = parent.findViewById(R.id.ic_dropdown);
                if (dropdownView != null) {
                    dropdownView.setVisibility(View.VISIBLE);
                    dropdownView.setRotation(0f); // Reset the rotation when the spinner item is selected
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Moves each spinner back to position 0, the first entry of its resource array; the clicked
     * view passed in is not used.
     */
    private void resetSelections(View view) {
        genresSpinner.setSelection(0);
        yearsSpinner.setSelection(0);
        countriesSpinner.setSelection(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_filter, container, false);
        activity = getActivity();

        // Arrays.asList wraps each resource array in a fixed-size list, so adding or removing
        // entries later would throw.
        genres = Arrays.asList(getResources().getStringArray(R.array.spinner_items_genres));
        countries = Arrays.asList(getResources().getStringArray(R.array.spinner_items_countries));
        years = Arrays.asList(getResources().getStringArray(R.array.spinner_items_years));

        genresSpinner = v.findViewById(R.id.spinner_genres);
        yearsSpinner = v.findViewById(R.id.spinner_years);
        countriesSpinner = v.findViewById(R.id.spinner_countries);
        resetFilters = v.findViewById(R.id.tv_reset_filters);
        closeFilters = v.findViewById(R.id.iv_close_filters);

        resetFilters.setOnClickListener(this::resetSelections);
        closeFilters.setOnClickListener(this::onCloseClicked);

        // Runs last because it needs both the loaded lists and the found spinners.
        setupSpinners();
        return v;
    }
}
