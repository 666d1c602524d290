/*
 * Drives the radio tab of NavigationActivity under Robolectric for a signed-in user, against a
 * local backend started before and stopped after each test. setUp waits for the home tab's
 * content, switches to the radio tab and waits for a station to be listed. Each test then works on
 * the list, the search or the bookmarks, and checks favourites in up to three places. These are
 * the bookmark icon, the server's list read through App.apiService, and the list held by the
 * favourites page's adapter. The helpers reach into the pager fragment's adapter and its pages
 * through their fields.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import app.guide.ApiUtils;
import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.TestSupport;
import com.app.tv.mediacasttv.model.RadioStation;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The radio tab: its station list, the search over it and the favourites. */
@RunWith(RobolectricTestRunner.class)
public class RadioStationsTest {

    /**
     * Used for preferences, system services, strings and the API token.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private NavigationActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        TestSupport.signIn(app, "olena@example.com", "password123");
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
        // The home tab's content must have loaded before the tab is switched.
        TestSupport.waitFor(() -> TestSupport.text(root).contains("Перший Новинний"));
        ((View) TestSupport.withText(activity.findViewById(R.id.llMenu), "Радіо").getParent()).performClick();
        TestSupport.waitFor(() -> TestSupport.text(root).contains("Радіо Хвиля"));
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend();
    }

    /** The stations listed on the favourites page. */
    private List<String> favouritesPage() {
        // While the radio tab is open, the container holds the radio pager fragment.
        RadioStationsPagerFragment radio = (RadioStationsPagerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        List<String> names = new ArrayList<>();
        // Page 1 of the pager is the favourites page; its adapter's filtered list is what the page
        // shows, not what the server holds.
        for (RadioStation station : ((RadioStationsFragment) radio.pagerAdapter.getItem(1)).adapter.getFilteredStations()) {
            names.add(station.getName());
        }
        return names;
    }

    @Test
    public void theStationsListLoads() {
        String shown = TestSupport.text(root);
        assertTrue(shown.contains("Новини FM"));
        assertTrue(shown.contains("Джаз Лаунж"));
        // No station starts as a favourite.
        assertEquals(List.of(), favouritesPage());
    }

    @Test
    public void searchFiltersTheStationsAndTellsWhenNothingIsFound() {
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search_view);
        // The item must be expanded before its action view is used as the SearchView.
        item.expandActionView();
        SearchView searchView = (SearchView) item.getActionView();
        // Passing false filters without submitting; "fm" still keeps "Новини FM", so the match
        // ignores case.
        searchView.setQuery("fm", false);
        TestSupport.waitFor(() -> !TestSupport.text(root).contains("Радіо Хвиля"));
        assertTrue(TestSupport.text(root).contains("Новини FM"));

        searchView.setQuery("Рок", false);
        // The empty message repeats the query.
        TestSupport.waitFor(() -> TestSupport.text(root).contains("За вашим запитом Рок нічого не знайдено"));
        assertFalse(TestSupport.text(root).contains("Новини FM"));
    }

    private List<String> favouritesOnServer() throws Exception {
        List<String> ids = new ArrayList<>();
        // Only the ids are kept, such as "r1", and the list is compared in server order.
        for (RadioStation station : App.apiService.getFavoriteRadioStations(ApiUtils.getAuthToken(app))
                .execute().body().getRadioStations()) {
            ids.add(station.getId());
        }
        return ids;
    }

    @Test
    public void anOfflineBookmarkTapChangesNothing() throws Exception {
        // A null active network makes the app act as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        View row = (View) TestSupport.withText(root, "Радіо Хвиля").getParent();
        row.findViewById(R.id.iv_radio_favorite).performClick();
        // Read without waiting, so the offline toast is shown at once, during the click.
        assertEquals("Немає з’єднання з інтернетом", ShadowToast.getTextOfLatestToast());
        // The row is looked up again so the icon checked is the one shown now.
        row = (View) TestSupport.withText(root, "Радіо Хвиля").getParent();
        ImageView bookmark = row.findViewById(R.id.iv_radio_favorite);
        // The icon is still the plain bookmark drawable.
        assertEquals(R.drawable.ic_bookmark, shadowOf(bookmark.getDrawable()).getCreatedFromResId());
        assertEquals(List.of(), favouritesOnServer());
        assertEquals(List.of(), favouritesPage());
    }

    @Test
    public void theBookmarkAddsAndRemovesAFavourite() throws Exception {
        View row = (View) TestSupport.withText(root, "Радіо Хвиля").getParent();
        row.findViewById(R.id.iv_radio_favorite).performClick();
        // The toast puts "Радіо " before the name, so the station "Радіо Хвиля" gives "Радіо Радіо
        // Хвиля додано у вибране".
        TestSupport.waitFor(() -> "Радіо Радіо Хвиля додано у вибране".equals(ShadowToast.getTextOfLatestToast()));
        // The server now holds station "r1".
        assertEquals(List.of("r1"), favouritesOnServer());
        assertEquals(List.of("Радіо Хвиля"), favouritesPage());

        row = (View) TestSupport.withText(root, "Радіо Хвиля").getParent();
        row.findViewById(R.id.iv_radio_favorite).performClick();
        TestSupport.waitFor(() -> "Радіо Радіо Хвиля видалено з вибраного".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(), favouritesOnServer());
        assertEquals(List.of(), favouritesPage());
    }

    /** The bookmark of the station on a page of the radio tab: 0 all stations, 1 favourites. */
    private ImageView bookmark(int page, String name) {
        RadioStationsPagerFragment radio = (RadioStationsPagerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // A page's list is taken as the parent of its empty view, so a station shown on both pages
        // is found on the right one.
        View list = (View) (page == 0 ? ((RadioFragment) radio.pagerAdapter.getItem(0)).emptyLayout
                : ((RadioStationsFragment) radio.pagerAdapter.getItem(1)).emptyView).getParent();
        return ((View) TestSupport.withText(list, name).getParent()).findViewById(R.id.iv_radio_favorite);
    }

    /** Waits for the toast of a request that failed, then forgets it. */
    private void waitForFailureToast() {
        TestSupport.waitFor(() -> app.getString(R.string.request_fail_retry).equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the next wait cannot be met by this same toast.
        ShadowToast.reset();
    }

    @Test
    public void aBookmarkTheServerRefusesOrNeverGetsLeavesTheFavouritesAsTheyAre() throws Exception {
        bookmark(0, "Радіо Хвиля").performClick();
        TestSupport.waitFor(() -> "Радіо Радіо Хвиля додано у вибране".equals(ShadowToast.getTextOfLatestToast()));
        // The real token is kept to be restored later.
        String token = PrefsUtils.getString(app, "TokenAuthKey");
        // A token the server refuses replaces the stored one.
        PrefsUtils.saveString(app, "TokenAuthKey", "expired");

        bookmark(0, "Новини FM").performClick();
        waitForFailureToast();
        // A refused add leaves the icon unbookmarked.
        assertEquals(R.drawable.ic_bookmark, shadowOf(bookmark(0, "Новини FM").getDrawable()).getCreatedFromResId());
        bookmark(1, "Радіо Хвиля").performClick();
        waitForFailureToast();
        // A refused removal from the favourites page leaves the station there.
        assertEquals(List.of("Радіо Хвиля"), favouritesPage());

        PrefsUtils.saveString(app, "TokenAuthKey", token);
        // With the token back but the backend stopped, the request never gets an answer and shows
        // the same failure toast.
        TestSupport.stopBackend();
        bookmark(0, "Новини FM").performClick();
        waitForFailureToast();
        assertEquals(R.drawable.ic_bookmark, shadowOf(bookmark(0, "Новини FM").getDrawable()).getCreatedFromResId());
        assertEquals(List.of("Радіо Хвиля"), favouritesPage());
    }
}
