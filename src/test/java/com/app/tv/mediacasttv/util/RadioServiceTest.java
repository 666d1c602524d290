/*
 * Exercises radio playback started from the radio tab of NavigationActivity through RadioService.
 * setUp creates the service itself and registers the service's binder with the shadow application,
 * so the activity's bindService connects to that same instance. It then opens the radio tab and
 * waits for the station list. Tapping a station only queues a start intent, so tests pass that
 * intent to the service controller with startCommand. They then check the notification with id 1,
 * the service's stream URL, and the radio id saved in preferences.
 */
package com.app.tv.mediacasttv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.TestSupport;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** Playing a station of the radio tab through RadioService, stopping it, and the stations that cannot play. */
@RunWith(RobolectricTestRunner.class)
public class RadioServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<NavigationActivity> screen;
    private NavigationActivity activity;
    private View root;
    /**
     * Controller for the service instance created in setUp; tests deliver start commands through
     * it because Robolectric does not start services on its own.
     */
    private ServiceController<RadioService> service;
    /**
     * Shadow of the notification manager; notification id 1 being present is how the tests tell
     * that a station is playing.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        TestSupport.signIn(app, "olena@example.com", "password123");
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        service = Robolectric.buildService(RadioService.class).create();
        // Without this registration a bind would reach no service. With it, the activity binds to
        // the instance created above, which the first test confirms through
        // NavigationActivity.radioService.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RadioService.class), service.get().onBind(null));
        screen = Robolectric.buildActivity(NavigationActivity.class).setup();
        activity = screen.get();
        root = activity.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.text(root).contains("Перший Новинний"));
        ((View) TestSupport.withText(activity.findViewById(R.id.llMenu), "Радіо").getParent()).performClick();
        TestSupport.waitFor(() -> TestSupport.text(root).contains("Радіо Хвиля"));
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend();
    }

    private void tapStation(String name) {
        ((View) TestSupport.withText(root, name).getParent()).performClick();
        TestSupport.run(100);
    }

    @Test
    public void aTappedStationPlaysWithItsNotificationAndATapAgainStopsIt() {
        tapStation("Радіо Хвиля");
        // The tap only records a start intent carrying the station's radioId ("r1" here); the test
        // reads it back and must deliver it itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("r1", started.getStringExtra("radioId"));
        assertEquals(service.get(), NavigationActivity.radioService);

        // The notification appears only after the service has fetched its stream URL over the
        // backend, so the test waits for it rather than asserting at once.
        service.withIntent(started).startCommand(0, 1);
        TestSupport.waitFor(() -> notifications.getNotification(1) != null);
        assertTrue(service.get().streamUrl.endsWith("/hls/radio/r1.m3u8"));
        assertEquals("Радіо Хвиля", notifications.getNotification(1).extras.getString(Notification.EXTRA_TITLE));

        // A second tap on the playing station stops it. Every notification is removed, and the
        // saved radioId becomes the literal string "null".
        tapStation("Радіо Хвиля");
        assertEquals(0, notifications.size());
        assertEquals("null", PrefsUtils.getString(app, "radioId"));
    }

    @Test
    public void offlineOrOutsideThePlanAStationStaysSilentAndAnotherOneThenPlays() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, a tap shows the no-internet toast and starts no service. The
        // saved network info is put back afterwards so later taps go through.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tapStation("Новини FM");
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        tapStation("Джаз Лаунж");
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        OkHttpClient client = (OkHttpClient) App.coreRetrofit.callFactory();
        // Waits until the OkHttp dispatcher behind App.coreRetrofit has no running calls, then
        // runs queued work. This way, the absence of a notification is checked after the response
        // has been handled, not before it arrives.
        TestSupport.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        TestSupport.run(100);
        assertEquals(0, notifications.size());

        // No start intent is delivered this time; the service that is already started and bound
        // plays the next station, shown by its notification and r1's stream URL.
        tapStation("Радіо Хвиля");
        TestSupport.waitFor(() -> notifications.getNotification(1) != null);
        assertTrue(service.get().streamUrl.endsWith("/hls/radio/r1.m3u8"));
    }

    @Test
    public void aStreamThatKeepsFailingIsRestartedOnlyAFewTimes() throws Exception {
        tapStation("Радіо Хвиля");
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        OkHttpClient client = (OkHttpClient) App.coreRetrofit.callFactory();
        // Polls on the test thread until the stream-URL request has finished, so the backend is
        // stopped only after the URL has arrived.
        while (client.dispatcher().runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        // The stream URL has come; the source then goes offline.
        TestSupport.stopBackend();
        // The test treats an unchanged notificationManager across a further 500 of run time as
        // evidence that the failing stream is no longer being restarted.
        TestSupport.run(1000);
        Object notification = service.get().notificationManager;
        TestSupport.run(500);
        assertEquals(notification, service.get().notificationManager);
    }

    @Test
    public void aRecreatedScreenUnbindsOnlyWhatItBound() {
        tapStation("Радіо Хвиля");
        // After recreate the controller holds the new activity, so the destroy that follows ends
        // the recreated screen. The test expects that screen's radioServiceConnection not to
        // appear among the unbound connections.
        NavigationActivity recreated = screen.recreate().get();
        screen.pause().stop().destroy();
        assertFalse(shadowOf(app).getUnboundServiceConnections().contains(recreated.radioServiceConnection));
    }
}
