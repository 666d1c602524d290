/*
 * Shows movies in three tabs, each a MoviesByTypeFragment built for one type key, through a
 * ViewPager bound to a TabLayout. The host must be a NavigationActivity, because onCreateView
 * casts to it.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;
import com.app.tv.mediacasttv.ui.adapter.viewPager.MovieTypesViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MoviesFragment extends Fragment {

    Activity activity;
    NavigationActivity navigationActivity;

    ViewPager viewPager;
    TabLayout tabLayout;
    MovieTypesViewPagerAdapter pagerAdapter;

    public MoviesFragment() {
        // Required empty public constructor
    }

    /**
     * List order sets page and tab order: FILM first, then MULTFILM, then SERIAL. The pages go to
     * the child fragment manager, so they belong to this fragment rather than to the activity.
     */
    private void setupTabs() {

        // создаем адаптер
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

        fragmentArrayList.add(MoviesByTypeFragment.newInstance("FILM"));
        fragmentArrayList.add(MoviesByTypeFragment.newInstance("MULTFILM"));
        fragmentArrayList.add(MoviesByTypeFragment.newInstance("SERIAL"));

        pagerAdapter = new MovieTypesViewPagerAdapter(getChildFragmentManager(), fragmentArrayList);

        // The adapter is set before setupWithViewPager, which builds one tab per adapter page from
        // the adapter's page titles.
        viewPager.setAdapter(pagerAdapter);
        // Привязываем ViewPager к TabLayout
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * onStart and onDestroy only call through to the base class.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_movies, container, false);

        activity = getActivity();
        navigationActivity = (NavigationActivity) activity;

        viewPager = view.findViewById(R.id.vPager);
        tabLayout = view.findViewById(R.id.tabLayout);

        setupTabs();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
