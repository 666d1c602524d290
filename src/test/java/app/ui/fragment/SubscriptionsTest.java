/*
 * Drives the subscription screens of NavigationActivity under Robolectric against a local backend
 * server, and checks which plan the server records after each kind of purchase. Each test signs in
 * through the API, or leaves that step out, and opens the plan list through the profile tab. It
 * then either taps Buy or calls validatePlan itself, and the billing client's recorded purchases
 * decide whether Play reports a payment. The server's view is read back through getUserPlan, where
 * a 404 means the user has no plan.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.guide.ApiUtils;
import app.prefs.PrefsUtils;

import com.android.billingclient.api.BillingClient;
import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.TestSupport;
import com.app.tv.mediacasttv.model.DataUserPlanData;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

/** The subscription plans of the profile tab and buying one through Play. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    /**
     * The application context used both to read the auth token for direct API calls and to seed
     * the preferences the screens read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openPlans and null until then, so shown() and buy() work only after openPlans has
     * run.
     */
    private NavigationActivity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // The billing client's recorded purchases are static, so they are cleared after each test
        // to keep one test's purchase out of the next.
        BillingClient.clearPurchases();
        TestSupport.stopBackend();
    }

    /** Olena signs in; the splash screen's access check then stores the access flag. */
    private void signIn() throws Exception {
        // Goes through the real login call, which stores the user id, token and name in
        // preferences.
        TestSupport.signIn(app, "olena@example.com", "password123");
        // Writes the access flag that the splash check would store (the same "granted" value
        // AuthorizationActivityTest expects), so the splash screen need not run.
        PrefsUtils.saveString(app, "AccessKey", "granted");
    }

    /** Opens the app, the profile tab and there the subscriptions, which show the plans. */
    private void openPlans() {
        // setup() runs create, start and resume, so the first screen starts loading at once.
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
        // Waits for known home-screen text, which shows the server's data has arrived before the
        // menu is touched.
        TestSupport.waitFor(() -> TestSupport.text(root).contains("Перший Новинний"));
        ((View) TestSupport.withText(activity.findViewById(R.id.llMenu), "Профіль").getParent()).performClick();
        // The plan list loads only after this click, hence the wait for a plan name below.
        activity.findViewById(R.id.rl_subscription).performClick();
        TestSupport.waitFor(() -> TestSupport.text(root).contains("Максимум"));
    }

    /** Opens the plan and taps its Buy button once the screen's billing client is connected. */
    private void buy(String plan) {
        ((View) TestSupport.withText(root, plan).getParent()).performClick();
        // Polls the fragment's static billing client until it is connected, then gives the looper
        // 100 ms more before the Buy tap.
        TestSupport.waitFor(() -> ActivateSubscriptionFragment.billingClient.isReady());
        TestSupport.run(100);
        TestSupport.withText(root, app.getString(R.string.subscribe)).performClick();
        // Gives the purchase flow and any validation call 300 ms of looper time to finish.
        TestSupport.run(300);
    }

    /**
     * The fragment now in the activity's container, or null before any fragment has been added.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Asks the server directly for the signed-in user's plan using the stored token.
     */
    private Response<DataUserPlanData> planOnServer() {
        try {
            return App.apiService.getUserPlan(ApiUtils.getAuthToken(app)).execute();
        } catch (IOException e) {
            // Turns the checked IOException into a test failure so callers need not declare it.
            throw new AssertionError(e);
        }
    }

    @Test
    public void thePlansListShowsThePackagesWithTheirPlayPrices() throws Exception {
        signIn();
        openPlans();
        assertEquals("Підписки", String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle()));
        // Reads the text of the plan name's parent row, so the price must sit in the same row as
        // the name.
        assertTrue(TestSupport.text((View) TestSupport.withText(root, "Максимум").getParent()).contains("249 ₴"));
        assertTrue(TestSupport.text((View) TestSupport.withText(root, "Ультимейт").getParent()).contains("99 ₴"));
    }

    @Test
    public void buyingWithoutPayingLeavesTheUserWithoutAPlan() throws Exception {
        signIn();
        openPlans();
        // No purchase is recorded beforehand, so Play reports nothing paid for this product.
        buy("Максимум");
        assertTrue(shown() instanceof ActivateSubscriptionFragment);
        // The screen stays on the plan details and the server still answers 404 for the user's
        // plan.
        assertEquals(404, planOnServer().code());
    }

    @Test
    public void aPaidPurchaseIsValidatedByTheBackendAndThanksOpens() throws Exception {
        signIn();
        openPlans();
        // Recording the product before buy() makes the billing client report it as paid when Buy
        // is tapped.
        BillingClient.recordPurchase("maximum");
        // The plan the app stored before the purchase is dropped, so the screens fetch the new one.
        PrefsUtils.saveString(app, "PlanName", "Ультимейт");
        buy("Максимум");
        // Validation finishes after buy() returns, so the test polls for the thanks screen.
        TestSupport.waitFor(() -> shown() instanceof ThanksFragment);
        assertTrue(TestSupport.text(root).contains("Дякуємо за покупку!"));
        assertEquals("Максимум", planOnServer().body().getName());
        // The stored plan name no longer holds the value seeded above, so it was dropped or
        // replaced after validation.
        assertNotEquals("Ультимейт", PrefsUtils.getString(app, "PlanName"));
    }

    @Test
    public void aPurchaseThatPlayDidNotRecordOpensNoPlan() throws Exception {
        signIn();
        openPlans();
        ((View) TestSupport.withText(root, "Максимум").getParent()).performClick();
        ((ActivateSubscriptionFragment) shown()).validatePlan("GPA.3300-made-up", "5f761812ba1ed05c65f63f49",
                app.getPackageName(), "maximum", "made-up-token");
        TestSupport.run(300);
        assertTrue(shown() instanceof ActivateSubscriptionFragment);
        // Neither a thanks screen nor a plan on the server follows the refused validation.
        assertEquals(404, planOnServer().code());
    }

    @Test
    public void aSubscriptionOwnedAtStartIsSentToTheBackend() throws Exception {
        signIn();
        // Recorded before the activity starts, so the purchase is already owned when the app
        // starts up.
        BillingClient.recordPurchase("ultimate_monthly_2499");
        // No plans screen is opened; starting the activity alone must send the owned purchase to
        // the server.
        Robolectric.buildActivity(NavigationActivity.class).setup();
        // The upload happens after launch with no screen to wait for, so the test polls the server
        // instead.
        TestSupport.waitFor(() -> planOnServer().isSuccessful());
        assertEquals("Ультимейт", planOnServer().body().getName());
    }

    @Test
    public void aSignedOutUserIsRefusedThePurchase() throws Exception {
        // signIn is skipped here, so no auth token is stored.
        openPlans();
        BillingClient.recordPurchase("maximum");
        buy("Максимум");
        // The refusal shows as a toast, and the screen stays on the plan details.
        assertEquals(app.getString(R.string.dont_have_access), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof ActivateSubscriptionFragment);
    }
}
