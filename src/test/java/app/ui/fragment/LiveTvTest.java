/*
 * Drives the navigation activity under Robolectric against a backend started for each test,
 * checking the channel list, the live player with its guide, the plan gates and the favourites.
 * Tests start the activity through open or openSubscribed and reach the player through tapChannel.
 * They read state through the helpers: reflection for the player, a recording canvas for drawn
 * texts, the registered receivers for headphone handling, and the backend's own API for favourites
 * and plans. Several tests stop and restart the backend or advance the main looper's clock to
 * reach failures, retries and the ends of recordings.
 */
package app.ui.fragment;

import static com.app.tv.mediacasttv.TestSupport.tap;
import static com.app.tv.mediacasttv.TestSupport.text;
import static com.app.tv.mediacasttv.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.ApiUtils;
import app.prefs.PrefsUtils;

import com.android.billingclient.api.BillingClient;
import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.TestSupport;
import com.app.tv.mediacasttv.model.Channel;
import com.app.tv.mediacasttv.model.Program;
import com.app.tv.mediacasttv.ui.activity.AuthorizationActivity;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The live TV: the channel list, the player with its programme guide, the plan gates and the favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LiveTvTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private NavigationActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        // Started fresh for every test; tests that stop it midway rely on tearDown's stop and the
        // next test's start.
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // Purchases recorded on the billing client would otherwise carry over into the next test's
        // plan checks.
        BillingClient.clearPurchases();
        TestSupport.stopBackend();
    }

    private void open() {
        // setup() takes the activity through create, start and resume; every call builds a new
        // activity, so a second open is a fresh start of the app.
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
        // The first news channel's name shows only once the channel list has come from the
        // backend.
        waitFor(() -> text(root).contains("Перший Новинний"));
    }

    /**
     * Olena owns the Ultimate plan (all channels but music and extreme sports): Play reports her
     * purchase at the app's start, and at the next start the channel list finds the plan and stores it.
     */
    private void openSubscribed() throws Exception {
        TestSupport.signIn(app, "olena@example.com", "password123");
        // Recorded before the start so that the first start finds a purchase to report.
        BillingClient.recordPurchase("ultimate_monthly_2499");
        open();
        waitFor(() -> {
            try {
                // Polls the server until it answers the plan request; a checked exception from
                // execute is rethrown unchecked, so a network failure fails the test.
                return App.apiService.getUserPlan(ApiUtils.getAuthToken(app)).execute().isSuccessful();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        open();
        // The test treats the stored text null as no plan end saved yet; any other value means the
        // plan has been stored.
        waitFor(() -> !"null".equals(PrefsUtils.getString(app, "PlanEnd")));
    }

    private Fragment shown() {
        // The screen on show is whichever fragment sits in the activity's container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private LivePlayerFragment tapChannel(String name) {
        tap(root, name);
        // Tapping a channel name swaps the list for the player screen; the wait covers the
        // fragment transaction.
        waitFor(() -> shown() instanceof LivePlayerFragment);
        return (LivePlayerFragment) shown();
    }

    /** The player screen's player, or null. */
    private static ExoPlayer player(LivePlayerFragment screen) {
        try {
            // The field is looked up by name on the fragment class, so renaming it makes every
            // caller fail with an AssertionError.
            Field field = LivePlayerFragment.class.getDeclaredField("player");
            field.setAccessible(true);
            return (ExoPlayer) field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the player screen's player is ready and plays. */
    private static boolean playing(LivePlayerFragment screen) {
        // The null check comes first because player returns null until the screen has built one.
        return player(screen) != null && player(screen).isPlaying();
    }

    private boolean isShown(int id) {
        // isShown is false when the view or any of its ancestors is not visible, so a layout
        // inside a hidden parent counts as hidden.
        return activity.findViewById(id).isShown();
    }

    /** The texts drawn on the view, in drawing order: a list's rows, then what its decorations draw over them. */
    private static String drawn(View view) {
        StringBuilder out = new StringBuilder();
        // The bitmap takes the view's laid-out size, so the view must already have a width and
        // height above zero or createBitmap throws.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                // Only this drawText overload is recorded; text drawn through other overloads or
                // as text runs is missing from the result.
                out.append(text.subSequence(start, end)).append('\n');
            }
        });
        return out.toString();
    }

    @Test
    public void channelListShowsTheCategoriesAsTabsWithTheirChannelsUnderStickyHeaders() {
        open();
        AllChannelsFragment list = (AllChannelsFragment) shown();
        // Tab labels in order: the all-channels tab, then one per category.
        assertEquals("Усі\nНовини\nКіно\nСпорт\nДитячі\nМузика\n", text(list.tabLayout));
        // Pager child 3 is the fourth tab's page: its header shows the category name and its
        // channel count, 2, above its two channels.
        assertEquals("Спорт\n2\nСпорт Арена\nЕкстрим Спорт\n", text(list.viewPager.getChildAt(3)));
        RecyclerView all = list.viewPager.getChildAt(0).findViewById(R.id.rvChannelsByCategory);
        // The all tab lists every category in turn, each as its header, its count and its
        // channels.
        assertTrue(text(all).startsWith("Новини\n2\nПерший Новинний\nСтолиця 24\nКіно\n3\nКінохіт\n"));

        // Scrolled past the "Кіно" header, the list keeps it drawn on top of its channels.
        all.smoothScrollBy(0, all.getChildAt(4).getTop());
        // Children 0 and 3 are headers and 1 and 2 the first category's channels, so child 4 is
        // the first channel under the second header; scrolling by its top leaves it as the top row
        // with its header scrolled away.
        waitFor(() -> text(all).startsWith("Кінохіт\n"));
        // The header's name and count come last in the drawn texts, so the decoration draws them
        // after, and over, the rows; the drawn texts also serve as the failure message.
        assertTrue(drawn(all), drawn(all).endsWith("Музика UA\nКіно\n3\n"));
    }

    @Test
    public void backFromThePlayerShowsTheChannelListAgain() {
        open();
        tapChannel("Малятко");
        // Back leaves the player, and the list's first channel name shows again.
        activity.onBackPressed();
        waitFor(() -> text(root).contains("Перший Новинний"));
    }

    /** How many receivers listen for audio turning noisy (headphones pulled out). */
    private long noisyReceivers() {
        // Counts receivers registered on the application whose filter has the noisy-audio action,
        // whatever else they listen for.
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.getIntentFilter().hasAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)).count();
    }

    @Test
    public void thePlayerListensForHeadphonesOnceWhileItsScreenIsShown() {
        open();
        tapChannel("Малятко");
        activity.replaceFragment(new FavoritesFragment(), "FavoritesFragment");
        // Once another screen replaces the player, no such receiver is left registered.
        assertEquals(0, noisyReceivers());
        activity.onBackPressed();
        // Back on the player exactly one is registered; registering again without unregistering in
        // between would make this 2.
        assertEquals(1, noisyReceivers());
        activity.onBackPressed();
        // Back to the channel list unregisters it again.
        assertEquals(0, noisyReceivers());
    }

    @Test
    public void tappingAChannelPlaysItsLiveStream() throws Exception {
        openSubscribed();
        LivePlayerFragment player = tapChannel("Перший Новинний");
        waitFor(() -> playing(player));
        // The toolbar takes the channel's name.
        assertEquals("Перший Новинний", String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle()));
        assertTrue(text(root).contains("Прямий ефір"));
        // Neither the missing-subscription nor the not-in-plan layout shows for a channel inside
        // the plan.
        assertFalse(isShown(R.id.ll_subscription_missing) || isShown(R.id.ll_not_in_current_plan));

        // A tap shows the controller, whose buttons are shapes that carry their words (live, no next).
        activity.findViewById(R.id.playerView).performClick();
        // Gives the controller time to appear before its buttons are drawn.
        TestSupport.run(100);
        // Drawing the play button's parent records the texts of every button beside it.
        String controls = drawn((View) activity.findViewById(R.id.exo_play).getParent());
        for (String word : new String[] {"Назад", "Відтворити", "На весь екран"}) {
            assertTrue(controls, controls.contains(word + "\n" + word + "\n"));
        }
        // The play button toggles: pressed while playing, it pauses the stream.
        activity.findViewById(R.id.exo_play).performClick();
        assertFalse(playing(player));
    }

    @Test
    public void anUnpaidAccountGetsTheSubscriptionOfferInsteadOfTheStream() throws Exception {
        // Signed in but with no purchase recorded, so the account holds no plan.
        TestSupport.signIn(app, "olena@example.com", "password123");
        open();
        LivePlayerFragment player = tapChannel("Спорт Арена");
        // Half a second lets the plan check answer before the offer text is read.
        TestSupport.run(500);
        assertTrue(text(root).contains("Щоб дивитися телеканали, оформіть підписку"));
        // Neither opening the controller nor pressing play starts the stream.
        activity.findViewById(R.id.playerView).performClick();
        activity.findViewById(R.id.exo_play).performClick();
        assertFalse(playing(player));

        tap(root, "Оформити підписку");
        // The offer's button opens the plans screen.
        assertTrue(shown() instanceof SubscriptionFragment);
    }

    @Test
    public void theMaximumPlanPlaysEveryChannel() throws Exception {
        TestSupport.signIn(app, "olena@example.com", "password123");
        // Buys the plan through the test support with a product and a package id, unlike
        // openSubscribed, which records a purchase for the app to report.
        TestSupport.buyPlan(app, "maximum", "5f761812ba1ed05c65f63f49");
        open();
        waitFor(() -> !"null".equals(PrefsUtils.getString(app, "PlanEnd")));
        // Every channel in the list is marked allowed, including those the other plan leaves out.
        for (Channel channel : activity.channels) {
            assertTrue(channel.getName(), channel.getAllowed());
        }
        LivePlayerFragment player = tapChannel("Музика UA");
        waitFor(() -> playing(player));
    }

    @Test
    public void anUltimateHolderOnAChannelOutsideThePlanIsOfferedTheMaximum() throws Exception {
        openSubscribed();
        tapChannel("Музика UA");
        waitFor(() -> isShown(R.id.ll_not_in_current_plan));
        // The buy button is pressed only after the activity's list of plans has loaded from the
        // server.
        waitFor(() -> !activity.dataPlans.isEmpty());
        activity.findViewById(R.id.bt_buy_Premium).performClick();
        assertTrue(shown() instanceof ActivateSubscriptionFragment);
        // The activation screen names the maximum plan.
        assertTrue(text(root).contains("Максимум"));
    }

    private Channel channel(String name) {
        for (Channel channel : activity.channels) {
            if (channel.getName().equals(name)) {
                return channel;
            }
        }
        // Fails with the name when the loaded list has no such channel.
        throw new AssertionError(name);
    }

    @Test
    public void channelsOutsideThePlanShowTheNotInPlanOfferEvenWhenTheAppThinksOtherwise() throws Exception {
        // The app still holds a plan that the server no longer has: free channels play, paid ones are refused.
        TestSupport.signIn(app, "olena@example.com", "password123");
        // A plan end one day ahead, in the same minute pattern, makes the app treat the account as
        // subscribed while the server knows no plan.
        PrefsUtils.saveString(app, "GlobalPreferences", "PlanEnd",
                LocalDateTime.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm")));
        open();
        LivePlayerFragment player = tapChannel("Перший Новинний");
        waitFor(() -> playing(player));

        // playChannel switches the channel without going back to the list.
        activity.playChannel(channel("Спорт Арена"));
        // Refused from the entry's own allowed flag: the not-in-plan layout shows and nothing
        // plays.
        assertTrue(isShown(R.id.ll_not_in_current_plan));
        assertFalse(playing(player));
        activity.playChannel(channel("Перший Новинний"));
        // Switching back to an allowed channel plays again and hides the layout.
        waitFor(() -> playing(player));
        assertFalse(isShown(R.id.ll_not_in_current_plan));

        // A list entry loaded while the plan still held: the server's refusal releases the player.
        Gson gson = new Gson();
        JsonObject stale = gson.toJsonTree(channel("Спорт Арена")).getAsJsonObject();
        // Copying the channel through JSON with allowed forced to true gets past the app's own
        // check, so only the server can refuse it.
        stale.addProperty("allowed", true);
        // Clears earlier toasts, so only a toast shown from here on satisfies the wait.
        ShadowToast.reset();
        activity.playChannel(gson.fromJson(stale, Channel.class));
        waitFor(() -> ShadowToast.showedToast("channel.not.in.current.plan"));
        assertTrue(isShown(R.id.ll_not_in_current_plan));
        assertFalse(playing(player));
    }

    private ExpandableListView guide() {
        return activity.findViewById(R.id.expandableLV);
    }

    /** The shown programme row of the guide with this start time and title. */
    private View row(String time, String title) {
        ExpandableListView list = guide();
        // Only rows the list has attached as children are searched, so the row must already be
        // scrolled into view.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A programme row's texts are its start time and its title, each followed by a line
            // break, and must match exactly.
            if (text(row).equals(time + "\n" + title + "\n")) {
                return row;
            }
        }
        // The failure message lists the texts of the rows on screen.
        throw new AssertionError("no row " + time + " " + title + " in\n" + text(list));
    }

    /** Scrolls the guide to yesterday (the third of its seven days) and plays a programme from there. */
    private void catchUpYesterday(LivePlayerFragment player, int index, String time, String title) {
        // Selecting a child needs the guide's adapter to be in place.
        waitFor(() -> guide().getExpandableListAdapter() != null);
        // Group 2 is the third day; setSelectedChild with true expands it and selects the given
        // programme, bringing its row into view.
        guide().setSelectedChild(2, index, true);
        // Lets the list lay out the expanded group before the row is looked up.
        TestSupport.run(100);
        row(time, title).performClick();
        waitFor(() -> playing(player));
    }

    @Test
    public void theGuideShowsTheDaysWithTheProgrammeOnAirAndPlaysAnAiredOne() throws Exception {
        openSubscribed();
        LivePlayerFragment player = tapChannel("Перший Новинний");
        waitFor(() -> guide().getExpandableListAdapter() != null);
        assertEquals(7, guide().getExpandableListAdapter().getGroupCount());
        String onAir = null;
        for (Program program : App.apiService.getChannelPrograms(ApiUtils.getAuthToken(app), "ch1").execute()
                .body().getPrograms()) {
            // The programme on air is taken from the server's own answer, by its status current,
            // not from the app.
            if (program.getStatus().equals("current")) {
                onAir = program.getTitle();
            }
        }
        String highlighted = null;
        for (int i = 0; i < guide().getChildCount(); i++) {
            // The guide marks the programme on air by activating its row; the title of the last
            // activated row is kept.
            if (guide().getChildAt(i).isActivated()) {
                highlighted = String.valueOf(((TextView) guide().getChildAt(i)
                        .findViewById(R.id.tv_program_title)).getText());
            }
        }
        assertEquals(onAir, highlighted);
        guide().setSelectedGroup(3);
        TestSupport.run(100);
        // Group 3, the day after yesterday, is headed as today with the day of the month in the
        // GMT+3 zone, not the device's.
        assertTrue(text(guide()), text(guide()).startsWith("Сьогодні, " + LocalDate.now(ZoneId.of("GMT+3")).getDayOfMonth() + " "));

        catchUpYesterday(player, 1, "01:00", "Погода");
        // The recording's row becomes the activated one.
        assertTrue(row("01:00", "Погода").isActivated());
        // The now-playing area shows the recording's title followed by a button back to live.
        assertTrue(text(root).contains("Погода\nПовернутися до ефіру"));

        tap(root, "Повернутися до ефіру");
        waitFor(() -> text(root).contains("Прямий ефір") && playing(player));
        // Back on live, the return button is gone.
        assertFalse(text(root).contains("Повернутися до ефіру"));
    }

    @Test
    public void anotherChannelPickedBeforeTheGuideHasLoadedGetsItsOwnGuide() throws Exception {
        open();
        tapChannel("Перший Новинний");
        // The second channel is picked before the first one's guide has answered; the guide must
        // end up with the second channel's programmes and none of the first's.
        activity.playChannel(channel("Столиця 24"));
        waitFor(() -> text(guide()).contains("Новини години"));
        assertFalse(text(guide()).contains("Ранкові новини"));
    }

    @Test
    public void aGuideThatFailedToLoadIsAskedForAgain() throws Exception {
        open();
        // Stopped before the tap, so the player's first guide request fails.
        TestSupport.stopBackend();
        tapChannel("Перший Новинний");
        TestSupport.run(500);
        TestSupport.startBackend();
        // Advances the main looper's clock by thirty seconds so delayed work posted on it runs;
        // the guide must then be asked for again and shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> text(guide()).contains("Ранкові новини"));
    }

    private String nowPlaying() {
        return String.valueOf(((TextView) activity.findViewById(R.id.tvLiveStream)).getText());
    }

    @Test
    public void previousAndNextStepThroughTheRecordings() throws Exception {
        openSubscribed();
        LivePlayerFragment player = tapChannel("Перший Новинний");
        catchUpYesterday(player, 1, "01:00", "Погода");
        // Yesterday's rows run from the 00:00 programme to the 01:00 one and then the next, so
        // previous from 01:00 goes back to index 0, and next twice reaches the third.
        activity.findViewById(R.id.ic_exo_prev).performClick();
        waitFor(() -> nowPlaying().equals("Ранкові новини") && playing(player));
        activity.findViewById(R.id.ic_exo_next).performClick();
        waitFor(() -> nowPlaying().equals("Погода") && playing(player));
        activity.findViewById(R.id.ic_exo_next).performClick();
        waitFor(() -> nowPlaying().equals("Огляд дня") && playing(player));
    }

    @Test
    public void theEndOfARecordingPlaysTheNextProgramme() throws Exception {
        openSubscribed();
        LivePlayerFragment player = tapChannel("Перший Новинний");
        // Next from index 0 reaches the 01:00 programme.
        catchUpYesterday(player, 0, "00:00", "Ранкові новини");
        activity.findViewById(R.id.ic_exo_next).performClick();
        waitFor(() -> nowPlaying().equals("Погода") && playing(player));
        // The quarter-hour recording plays to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        // With the clock past the recording's end, the following programme starts without a tap.
        waitFor(() -> nowPlaying().equals("Огляд дня") && playing(player));
    }

    @Test
    public void aStreamLinkRefusedWith403IsFetchedAgainAndOneThatKeepsFailingShowsTheError() throws Exception {
        openSubscribed();
        LivePlayerFragment player = tapChannel("Перший Новинний");
        waitFor(() -> playing(player));
        // The link the server handed out for this channel, to compare with after the refusal.
        String link = player.streamUrl;
        // The stand-in's links never expire, so the player is handed one that the server refuses with 403
        // as it would an expired one (a paid channel's stream asked without a session).
        player.streamUrl = "http://127.0.0.1:8088/stream/channel/ch3";
        // startPlayer is called by reflection to restart playback with whatever link streamUrl
        // holds.
        Method start = LivePlayerFragment.class.getDeclaredMethod("startPlayer", boolean.class);
        start.setAccessible(true);
        start.invoke(player, false);
        // Success means streamUrl holds the server's link again and plays, so the 403 led to a
        // fresh fetch of the link.
        waitFor(() -> link.equals(player.streamUrl) && playing(player));

        // A link that keeps failing: the player is rebuilt once, then the error stays shown.
        player.streamUrl = "http://127.0.0.1:8088/hls/live/none.m3u8";
        start.invoke(player, false);
        TestSupport.run(1000);
        // The player in place after a second; half a second later the same instance is still there
        // with the error layout shown, so no further rebuild happened.
        ExoPlayer failed = player(player);
        TestSupport.run(500);
        assertTrue(failed == player(player) && isShown(R.id.rl_something_went_wrong));
    }

    private List<String> favouritesOnServer() throws Exception {
        List<String> ids = new ArrayList<>();
        // Reads the favourites straight from the server, as channel ids.
        for (Channel channel : App.apiService.getFavoriteChannels(ApiUtils.getAuthToken(app)).execute().body().getChannels()) {
            ids.add(channel.getId());
        }
        return ids;
    }

    private void tapBookmark(String toast) {
        // The bookmark must be visible before it is pressed.
        assertTrue(activity.getFavoriteMenuItem().isVisible());
        // Clearing the toasts makes each call wait for a toast of its own, even when two calls
        // expect the same text.
        ShadowToast.reset();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add_to_favorite, 0);
        waitFor(() -> ShadowToast.showedToast(toast));
    }

    @Test
    public void theBookmarkAddsAndRemovesAFavouriteChannelListedOnTheBookmarksScreen() throws Exception {
        TestSupport.signIn(app, "olena@example.com", "password123");
        open();
        tapChannel("Перший Новинний");
        TestSupport.run(300); // the player's own request for the favourites has its answer
        // Adding sends the channel to the server, which then lists exactly its id.
        tapBookmark("Канал Перший Новинний додано до обраного");
        assertEquals(List.of("ch1"), favouritesOnServer());
        // The menu icon switches to the active bookmark drawable.
        assertEquals(R.drawable.ic_bookmark_active, shadowOf(activity.getFavoriteMenuItem().getIcon()).getCreatedFromResId());
        tap(root, "Телеканали");
        // The channel list gains a favourites category with a count of 1 and the channel.
        waitFor(() -> text(root).contains("Вибране\n1\nПерший Новинний\n"));

        activity.replaceFragment(new FavoritesFragment(), "FavoritesFragment");
        // The favourites screen sets its own toolbar title.
        assertEquals("Обране", String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle()));
        waitFor(() -> text(root).contains("Вибране\n1\nПерший Новинний\n"));

        activity.onBackPressed();
        // Back from the favourites screen returns to the player, where the bookmark now removes
        // the channel.
        assertTrue(shown() instanceof LivePlayerFragment);
        tapBookmark("Канал Перший Новинний видалено з обраного");
        assertEquals(List.of(), favouritesOnServer());
    }

    @Test
    public void aBookmarkRequestThatFailsSaysSoAndTheBookmarkCanBeTappedAgain() throws Exception {
        TestSupport.signIn(app, "olena@example.com", "password123");
        open();
        tapChannel("Перший Новинний");
        TestSupport.run(300);
        // With the backend down the request fails and the failure toast shows.
        TestSupport.stopBackend();
        tapBookmark("Запит не вдався. Спробуйте ще раз");
        // The restarted server no longer knows the session and refuses the request.
        TestSupport.startBackend();
        tapBookmark("Запит не вдався. Спробуйте ще раз");
        // The bookmark stays enabled after two failures, so it can be tapped once more.
        assertTrue(activity.getFavoriteMenuItem().isEnabled());
    }

    @Test
    public void aGuestIsAskedToSignInInsteadOfKeepingFavouritesOrSubscribing() {
        open();
        tapChannel("Перший Новинний");
        // A guest's player hides the bookmark.
        assertFalse(activity.getFavoriteMenuItem().isVisible());

        activity.replaceFragment(new FavoritesFragment(), "FavoritesFragment");
        // The favourites screen offers sign-in to a guest.
        tap(root, "Увійти або зареєструватися");
        assertSignInOpened();
        activity.onBackPressed();
        // Back on the player, the subscription offer also sends a guest to sign in.
        tap(root, "Оформити підписку");
        assertSignInOpened();
    }

    private void assertSignInOpened() {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call checks the
        // next activity started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorizationActivity.class.getName(), next.getComponent().getClassName());
        // The login form is asked for through the openLogin extra.
        assertTrue(next.getBooleanExtra("openLogin", false));
    }
}
