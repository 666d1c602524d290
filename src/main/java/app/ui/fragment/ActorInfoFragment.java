/*
 * Shows an actor's screen as two tabbed pages, a film grid and a biography, under the host toolbar
 * titled for the actor. onCreateView inflates the layout, sets the activity's toolbar title and
 * binds the tab layout and pager. It then calls setupFilmsPager, which needs those two views
 * already bound.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ContentPagerAdapter;

import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.TestFilm;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ActorInfoFragment extends Fragment {
    TabLayout tabLayout;
    ViewPager filmsPager;
    Activity activity;
    Toolbar toolbar;

    /**
     * Pages are added in tab order: index 0 is the film grid and index 1 the biography.
     */
    private void setupFilmsPager() {
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        ArrayList<TestFilm> testFilms = new ArrayList<TestFilm>();
        testFilms.add(new TestFilm());
        testFilms.add(new TestFilm());
        testFilms.add(new TestFilm());
        testFilms.add(new TestFilm());
        testFilms.add(new TestFilm());
        testFilms.add(new TestFilm());
        testFilms.add(new TestFilm());
        testFilms.add(new TestFilm());
        testFilms.add(new TestFilm());
        testFilms.add(new TestFilm());
        testFilms.add(new TestFilm());
        testFilms.add(new TestFilm());
        testFilms.add(new TestFilm());
        testFilms.add(new TestFilm());
        testFilms.add(new TestFilm());
        testFilms.add(new TestFilm());

        fragmentList.add(new FilmGridFragment());
        fragmentList.add(new BiographyFragment());


        // The child fragment manager is used because the pages live inside this fragment, so their
        // lifecycle follows this fragment rather than the activity.
        ContentPagerAdapter pagerAdapter = new ContentPagerAdapter(getChildFragmentManager(), 1, fragmentList);
        filmsPager.setAdapter(pagerAdapter);
        // The tab layout builds one tab per adapter page, taking each tab's label from the
        // adapter, and keeps tab taps and swiping in step.
        tabLayout.setupWithViewPager(filmsPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_actor_information, container, false);
        activity = getActivity();
        // The toolbar belongs to the host activity's layout, not this fragment's view, so the
        // activity must contain a view with this id or the next call fails on null.
        toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.setTitle("Актор");
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        filmsPager = (ViewPager) view.findViewById(R.id.vp_Films);
        setupFilmsPager();
        return view;
    }
}
