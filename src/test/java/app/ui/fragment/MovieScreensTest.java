/*
 * Drives the movie screens of the navigation activity under Robolectric against a backend started
 * per test: typed tabs with their paged grids, the genre dialog, a film's page with favourites and
 * playback, an actor's page and the plan gate. openMovies starts the activity and opens the movies
 * tab, and page reads the fragment of the tab on show. openMoviesWithPlan signs an account in and
 * buys a plan before opening. One test starts the backend on a seed file of its own through the
 * backend.seed property, which tearDown clears.
 */
package app.ui.fragment;

import static com.app.tv.mediacasttv.TestSupport.tap;
import static com.app.tv.mediacasttv.TestSupport.text;
import static com.app.tv.mediacasttv.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.prefs.PrefsUtils;

import com.android.billingclient.api.BillingClient;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.TestSupport;
import com.app.tv.mediacasttv.model.movies.FavoriteMovie;
import com.app.tv.mediacasttv.ui.activity.AuthorizationActivity;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The movie screens: the typed tabs, genres, a movie's page, an actor's page and the premium gate. */
@RunWith(RobolectricTestRunner.class)
public class MovieScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so that a test can take the activity through pause, stop and destroy itself.
     */
    private ActivityController<NavigationActivity> controller;
    private NavigationActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        BillingClient.clearPurchases();
        // Cleared so that later tests' backends are not pointed at the seed file one test writes.
        System.clearProperty("backend.seed");
        TestSupport.stopBackend();
    }

    /**
     * Opens the movies tab of the bottom navigation and waits for the first tab's grid. Olena is
     * signed in first when asked; else the session stays as it is (a guest, or an account a test
     * signed in).
     */
    private MoviesFragment openMovies(boolean signInOlena) throws Exception {
        if (signInOlena) {
            // Signs in before the activity is built, so its first start already holds the session.
            TestSupport.signIn(context, "olena@example.com", "password123");
        }
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        activity = controller.get();
        root = activity.getWindow().getDecorView();
        // The tap is confined to the bottom navigation bar, so another view showing the same label
        // is not hit.
        tap(activity.findViewById(R.id.llMenu), "Фільми");
        MoviesFragment movies = (MoviesFragment) shown();
        // The first tab's grid counts as ready once its fragment holds at least one film.
        waitFor(() -> page(movies).movies.size() > 0);
        return movies;
    }

    private static MoviesByTypeFragment page(MoviesFragment movies) {
        // The adapter's item for the current pager position is the fragment of the tab on show.
        return (MoviesByTypeFragment) movies.pagerAdapter.getItem(movies.viewPager.getCurrentItem());
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String title() {
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    private void openFirstFilm(MoviesFragment movies) {
        page(movies).moviesList.getChildAt(0).performClick();
        // The first film's page is ready once its title has arrived.
        waitFor(() -> text(root).contains("Тіні забутих предків"));
    }

    @Test
    public void tabsShowTheFilmsOfEachTypeFromTheVodBackend() throws Exception {
        MoviesFragment movies = openMovies(true);
        assertEquals("Фільми", title());
        assertTrue(text(root).contains("Мультфільми\n") && text(root).contains("Серіали\n"));
        assertEquals(3, page(movies).movies.size());

        tap(root, "Мультфільми");
        // Switching tab replaces the grid's films with the second type's two, led by m3.
        waitFor(() -> page(movies).movies.size() == 2);
        assertEquals("m3", page(movies).movies.get(0).getId());
    }

    @Test
    public void genreChosenInTheDialogOpensItsGrid() throws Exception {
        MoviesFragment movies = openMovies(true);
        tap(root, "Жанри");
        // The genre dialog is a child fragment of the tab's page, found by its tag.
        waitFor(() -> page(movies).getChildFragmentManager().findFragmentByTag("DialogGenres") != null);
        DialogFragment dialog = (DialogFragment) page(movies).getChildFragmentManager().findFragmentByTag("DialogGenres");
        // A dialog draws in a window of its own, so its texts are read from that window's decor
        // view, not the activity's.
        View genres = dialog.getDialog().getWindow().getDecorView();
        // Each genre row shows its name above its film count.
        waitFor(() -> text(genres).contains("Комедія\n2 фільмів"));
        assertTrue(text(genres).contains("Документальний\n1 фільмів"));

        tap(genres, "Комедія");
        // Choosing a genre replaces the movies screen with that genre's grid, titled with its
        // name.
        assertTrue(shown() instanceof GenreMoviesFragment);
        assertEquals("Комедія", title());
        GenreMoviesFragment grid = (GenreMoviesFragment) shown();
        waitFor(() -> grid.movies.size() == 2);
        assertEquals("m2", grid.movies.get(0).getId());
    }

    @Test
    public void moviePageShowsItsDetailsAndActors() throws Exception {
        openFirstFilm(openMovies(true));
        assertTrue(shown() instanceof FilmPlayerFragment);
        String page = text(root);
        assertTrue(page, page.contains("Tini zabutykh predkiv\n") && page.contains("12+\n"));
        assertTrue(page, page.contains("Історія кохання в Карпатах."));
        assertTrue(page, page.contains("Іван Миколайчук\n") && page.contains("Лариса Кадочникова\n"));

        // Back from the plans (a profile screen) to the film page, then to the grid, highlights the movies tab again.
        activity.findViewById(R.id.ll_missing_subscription).performClick();
        assertTrue(shown() instanceof SubscriptionFragment);
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(shown() instanceof MoviesFragment);
        // Item 3 of the bottom bar is the movies tab.
        assertTrue(((BottomNavigationView) activity.findViewById(R.id.llMenu)).getMenu().getItem(3).isChecked());
    }

    @Test
    public void aFilmIsAddedToAndRemovedFromFavourites() throws Exception {
        openFirstFilm(openMovies(true));
        ImageView bookmark = activity.findViewById(R.id.iv_add_to_favorite);
        bookmark.performClick();
        waitFor(() -> ShadowToast.showedToast("Фільм додано до улюблених"));
        // The bookmark's drawable is checked by the resource it was created from.
        assertEquals(R.drawable.ic_bookmark_active, shadowOf(bookmark.getDrawable()).getCreatedFromResId());

        bookmark.performClick();
        waitFor(() -> ShadowToast.showedToast("Фільм видалено з улюблених"));
        // A second press removes the film and restores the plain bookmark.
        assertEquals(R.drawable.ic_bookmark, shadowOf(bookmark.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theFilmPageIgnoresTapsBeforeItsFilmHasLoaded() throws Exception {
        page(openMovies(true)).moviesList.getChildAt(0).performClick();
        // The film's details are still on their way.
        activity.findViewById(R.id.iv_add_to_favorite).performClick();
        // The trailer button is also pressed while the film is still loading.
        activity.findViewById(R.id.tv_show_trailer).performClick();
        waitFor(() -> text(root).contains("Тіні забутих предків"));
        // The early press added no favourite, even once the film has loaded.
        assertFalse(ShadowToast.showedToast("Фільм додано до улюблених"));
    }

    @Test
    public void answersArrivingAfterTheirScreenIsLeftCrashNothing() throws Exception {
        openFirstFilm(openMovies(true));
        activity.findViewById(R.id.iv_add_to_favorite).performClick();
        // The screen is left before the favourite's answer arrives; the toast still shows and
        // nothing throws.
        activity.onBackPressed();
        waitFor(() -> ShadowToast.showedToast("Фільм додано до улюблених"));

        // The next tab asks for its films while the backend is unreachable; the app is closed before the failure arrives.
        TestSupport.stopBackend();
        tap(root, "Мультфільми");
        // The real-time pause lets the request get under way before the activity is destroyed.
        Thread.sleep(500);
        controller.pause().stop().destroy();
        // Running the looper after destruction delivers the failure to a screen that is gone; the
        // test passes if nothing throws.
        TestSupport.run(200);
    }

    @Test
    public void actorPageShowsFilmsAndBiographyTabs() throws Exception {
        openMovies(true);
        // Nothing in the app opens the actor page yet: it is shown the way NavigationActivity shows its screens.
        activity.replaceFragment(new ActorInfoFragment(), "ActorInfoFragment");
        assertTrue(text(root).contains("Фільми\nБіографія\n"));
        tap(root, "Біографія");
        // Choosing the second tab shows the biography view.
        assertTrue(activity.findViewById(R.id.tv_biography).isShown());
    }

    @Test
    public void scrolledGridAsksForTheNextPage() throws Exception {
        // The default seed is read from the working directory's stubs folder and extended in
        // memory.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray catalogue = seed.getAsJsonArray("movies");
        for (int i = 0; i < 45; i++) {
            // Each copy is a deep copy of the first film with a new id, so the copies stay
            // distinct films of its type.
            JsonObject film = catalogue.get(0).getAsJsonObject().deepCopy();
            film.addProperty("_id", "extra" + i);
            catalogue.add(film);
        }
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set before the backend starts, so the restarted backend uses the
        // enlarged seed.
        System.setProperty("backend.seed", file.getPath());
        TestSupport.startBackend();

        MoviesFragment movies = openMovies(true);
        assertEquals(40, page(movies).movies.size());
        // Position 39 is the last of the first 40, so scrolling there brings the grid's last rows
        // into view and it asks for the next page.
        page(movies).moviesList.scrollToPosition(39);
        // 48 is the first tab's three films plus the 45 copies: a first page of 40 and a second of
        // 8.
        waitFor(() -> page(movies).movies.size() == 48);
        HashSet<String> ids = new HashSet<>();
        for (FavoriteMovie film : page(movies).movies) {
            ids.add(film.getId());
        }
        // All 48 ids are distinct, so no page was appended twice.
        assertEquals(48, ids.size());
    }

    /** The account signs in and holds the plan of this Play product and package; the movies then open. */
    private MoviesFragment openMoviesWithPlan(String identity, String password, String productId, String packageId)
            throws Exception {
        TestSupport.signIn(context, identity, password);
        TestSupport.buyPlan(context, productId, packageId);
        // false keeps the session this helper has just signed in.
        MoviesFragment movies = openMovies(false);
        // The plan's premium flag counts as saved once it no longer reads as the text null.
        waitFor(() -> !"null".equals(PrefsUtils.getString(context, "is_user_plan_premium")));
        return movies;
    }

    private FilmPlayerFragment openFirstFilmAndPlay(MoviesFragment movies) {
        openFirstFilm(movies);
        FilmPlayerFragment film = (FilmPlayerFragment) shown();
        // The play button has to be on show before it is pressed.
        assertTrue(activity.findViewById(R.id.iv_film_play).isShown());
        activity.findViewById(R.id.iv_film_play).performClick();
        // Half a second for playback to start or to be refused.
        TestSupport.run(500);
        return film;
    }

    private static boolean playing(FilmPlayerFragment film) {
        // Null until the film's player has been built.
        return film.player != null && film.player.isPlaying();
    }

    @Test
    public void theMaximumPlanPlaysTheFilm() throws Exception {
        FilmPlayerFragment film = openFirstFilmAndPlay(openMoviesWithPlan("olena@example.com", "password123",
                "maximum", "5f761812ba1ed05c65f63f49"));
        waitFor(() -> playing(film));
        // With the maximum plan the missing-subscription layout stays hidden.
        assertFalse(activity.findViewById(R.id.ll_missing_subscription).isShown());
    }

    @Test
    public void aFilmOpenedAtAStartTimePlaysFromThere() throws Exception {
        MoviesFragment movies = openMoviesWithPlan("olena@example.com", "password123",
                "maximum", "5f761812ba1ed05c65f63f49");
        // Nothing in the app opens a film at a time yet: it is opened the way the grids open it.
        activity.showMoviePreview(page(movies).movies.get(0).getId(), 90);
        // The film opens at 90 seconds, as the position check below expects.
        waitFor(() -> text(root).contains("Тіні забутих предків"));
        FilmPlayerFragment film = (FilmPlayerFragment) shown();
        activity.findViewById(R.id.iv_film_play).performClick();
        waitFor(() -> playing(film));
        // The position is at least 90 000 ms once playback has begun from the start time.
        assertTrue(film.player.getCurrentPosition() >= Duration.ofSeconds(90).toMillis());
    }

    @Test
    public void anAccountWithAnAgeLimitIsRefusedAFilmAboveIt() throws Exception {
        // Andriy's limit is 6; the first film is 12+.
        FilmPlayerFragment film = openFirstFilmAndPlay(openMoviesWithPlan("andriy@example.com", "secret-pass",
                "maximum", "5f761812ba1ed05c65f63f49"));
        // The film does not play for that account even with the maximum plan.
        assertFalse(playing(film));
    }

    @Test
    public void theTrailerIsAShortPlaylistNotTheFilm() throws Exception {
        // Opened without signing in.
        openFirstFilm(openMovies(false));
        FilmPlayerFragment film = (FilmPlayerFragment) shown();
        tap(root, "Трейлер");
        waitFor(() -> playing(film));
        // Three minutes on, the two-minute trailer has ended and started over; the 97-minute film
        // would still run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertTrue(film.player.getCurrentPosition() < Duration.ofMinutes(2).toMillis());
    }

    @Test
    public void filmStaysLockedWithoutAPremiumPlanAndForAGuest() throws Exception {
        // This product's plan leaves films locked: the play button is hidden and the
        // missing-subscription layout shown.
        openFirstFilm(openMoviesWithPlan("olena@example.com", "password123",
                "ultimate_monthly_2499", "6582015c408bea36923a4c32"));
        assertFalse(activity.findViewById(R.id.iv_film_play).isShown());
        assertTrue(activity.findViewById(R.id.ll_missing_subscription).isShown());
        activity.findViewById(R.id.ll_missing_subscription).performClick();
        assertTrue(shown() instanceof SubscriptionFragment);

        // Clearing the stored data signs the account out, so the reopened movies tab runs as a
        // guest.
        PrefsUtils.clearData(context);
        openFirstFilm(openMovies(false));
        assertFalse(activity.findViewById(R.id.iv_film_play).isShown());
        activity.findViewById(R.id.ll_missing_subscription).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // For a guest the same layout leads to the authorization activity instead of the plans
        // screen.
        assertEquals(AuthorizationActivity.class.getName(), next.getComponent().getClassName());
    }
}
