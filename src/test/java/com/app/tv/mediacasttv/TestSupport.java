package com.app.tv.mediacasttv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.guide.ApiUtils;
import app.prefs.PrefsUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.app.tv.mediacasttv.model.DataLoginUser;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Shared steps of the job tests: the backend stand-in, waiting for the app, and reading its screens. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper (and its delayed posts) until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // 500 rounds of 20 ms make the ten-second limit. The condition is checked before each
        // round, so one that already holds returns without sleeping or idling.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                // The real sleep lets backend answers on other threads arrive. idleFor then moves
                // the paused main looper's clock by the same 20 ms, so posted and delayed work
                // runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The condition is checked once more after the last round, so one met by the final idle
        // still passes.
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Lets the app work for the given time: answers from the backend arrive and timers run. */
    public static void run(long millis) {
        // Time passes in whole 20 ms rounds, so the total is rounded up: run(50) does three
        // rounds, 60 ms.
        for (long waited = 0; waited < millis; waited += 20) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static void startBackend() throws Exception {
        BackendServer.start(BackendServer.PORT);
    }

    public static void stopBackend() {
        BackendServer.stop();
    }

    /** Signs in with a password through the app's own login call and stores the session as the login screen does. */
    public static void signIn(Context context, String identity, String password) throws Exception {
        Map<String, String> fields = new HashMap<>();
        fields.put("identity", identity);
        fields.put("password", password);
        DataLoginUser user = App.apiService.login(ApiUtils.getHeaders(context), fields).execute().body();
        PrefsUtils.saveString(context, "UserIdKey", user.getUserId());
        PrefsUtils.saveString(context, "TokenAuthKey", user.getAuthToken());
        PrefsUtils.saveString(context, "NameKey", user.getName());
        ApiUtils.refreshSession(context);
        PrefsUtils.saveSession(context);
    }

    /**
     * The signed-in user pays Play for the product (the test's own purchase) and the app has the purchase
     * validated by the backend for the package, with the call its subscription screen makes.
     */
    public static void buyPlan(Context context, String productId, String packageId) throws Exception {
        Purchase purchase = BillingClient.recordPurchase(productId);
        Map<String, String> fields = new HashMap<>();
        fields.put("android_payment_id", purchase.getOrderId());
        fields.put("package_id", packageId);
        fields.put("androidApkPackageName", context.getPackageName());
        fields.put("googlePlaySubscriptionId", productId);
        fields.put("googlePlaySubscriptionToken", purchase.getPurchaseToken());
        assertTrue(App.apiService.validateAndroidPlan(ApiUtils.getAuthToken(context), fields).execute().isSuccessful());
    }

    /** The text of every shown TextView under the root, one per line. */
    public static String text(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // isShown is false under a hidden parent too, so a hidden subtree is skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // An empty TextView adds no blank line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first shown view under the root whose text is exactly the given text, or null. */
    public static View withText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        // contentEquals compares with any CharSequence, styled text included. The match is exact,
        // including case and whitespace.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text as a person would: the click goes to the nearest view under it that takes clicks. */
    public static void tap(View root, String text) {
        View view = withText(root, text);
        // withText gives null when no shown view has the text.
        assertTrue("no shown text " + text, view != null);
        // Climbs to the first ancestor with a click listener. It stops at the top view, whose
        // parent is not a View, so that view is clicked when none has a listener.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
