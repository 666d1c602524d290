/*
 * Drives NavigationActivity under Robolectric against a test backend with a signed-in user. It
 * checks three behaviours: switching between the bottom tabs, filtering the channel list from the
 * toolbar search, and the order in which Back presses close things. setUp starts the backend,
 * signs in, builds the activity and waits until the channel list has loaded. Each test then uses
 * helpers that tap a tab by its label, expand the search action view, and assert which fragment,
 * checked tab and toolbar title are current. tearDown stops the backend after every test.
 */
package com.app.tv.mediacasttv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import app.ui.fragment.AllChannelsFragment;
import app.ui.fragment.MoviesFragment;
import app.ui.fragment.ProfileFragment;
import app.ui.fragment.RadioStationsPagerFragment;

import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's shell: the bottom tabs, the toolbar search and Back. */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    private NavigationActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        // The backend and sign-in come before the activity is built, so the activity's first load
        // of the channel list meets a running server and an existing session.
        TestSupport.startBackend();
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "olena@example.com", "password123");
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
        // Waiting for a known channel name ensures the list has loaded before any test taps or
        // searches; without it, later text checks could race that load.
        TestSupport.waitFor(() -> TestSupport.text(root).contains("Перший Новинний"));
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend();
    }

    /**
     * The fragment in R.id.container is what the tests treat as the open tab's screen.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void tapTab(String title) {
        ((View) TestSupport.withText(activity.findViewById(R.id.llMenu), title).getParent()).performClick();
        // Lets TestSupport.run process the work the click queued, so the fragment switch is
        // applied before the caller asserts on it.
        TestSupport.run(100);
    }

    /**
     * Checks every item of the bottom navigation, so exactly one tab may be checked. For example,
     * index 1 expects item 1 checked and items 0, 2 and 3 unchecked.
     */
    private void assertTab(int index, Class<?> screen, String title) {
        assertTrue(shown().getClass().getName(), screen.isInstance(shown()));
        Menu tabs = activity.bottomNavigation.getMenu();
        for (int i = 0; i < tabs.size(); i++) {
            assertEquals("tab " + i, i == index, tabs.getItem(i).isChecked());
        }
        // The TV tab expects an empty toolbar title; each other tab expects its section name.
        assertEquals(title, String.valueOf(activity.toolbar.getTitle()));
    }

    @Test
    public void bottomTabsSwitchBetweenTvRadioProfileAndMovies() {
        // The TV tab at index 0 is the screen the activity opens on after setUp.
        assertTab(0, AllChannelsFragment.class, "");
        tapTab("Радіо");
        assertTab(1, RadioStationsPagerFragment.class, "Радіостанції");
        tapTab("Профіль");
        assertTab(2, ProfileFragment.class, "Профіль");
        tapTab("Фільми");
        assertTab(3, MoviesFragment.class, "Фільми");
        tapTab("ТБ");
        assertTab(0, AllChannelsFragment.class, "");
    }

    /** Taps the toolbar's search icon and types the query. */
    private SearchView search(String query) {
        MenuItem item = activity.toolbar.getMenu().findItem(R.id.search_view);
        // Expanding the item is what makes its action view available as the SearchView. setQuery
        // with false only changes the text, so it goes down the text-change path rather than the
        // submit path.
        item.expandActionView();
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setQuery(query, false);
        return searchView;
    }

    @Test
    public void searchFiltersTheChannelListAndTellsWhenNothingIsFound() {
        search("малятко");
        // The query is lowercase while the kept channel name is capitalised, so the test expects
        // matching to ignore case. It waits for a non-matching channel to disappear before
        // checking the matching one.
        TestSupport.waitFor(() -> !TestSupport.text(root).contains("Перший Новинний"));
        assertTrue(TestSupport.text(root).contains("Малятко"));

        search("Погода");
        TestSupport.waitFor(() -> !TestSupport.text(root).contains("Малятко"));
        // A query that matches nothing replaces the list with a message quoting the query back.
        assertTrue(TestSupport.text(root).contains("За вашим запитом Погода нічого не знайдено"));
    }

    @Test
    public void backClosesTheSearchThenLeavesTheRadioThenClosesTheApp() {
        tapTab("Радіо");
        // An empty query only opens the search field, giving the first Back press something to
        // close.
        SearchView searchView = search("");
        assertFalse(searchView.isIconified());
        // The first Back only iconifies the search and leaves the radio tab open. The second Back
        // returns to the TV tab without finishing the activity, and only the third Back, from the
        // TV tab, finishes it.
        activity.onBackPressed();
        assertTrue(searchView.isIconified());
        assertTab(1, RadioStationsPagerFragment.class, "Радіостанції");

        activity.onBackPressed();
        assertTab(0, AllChannelsFragment.class, "");
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
