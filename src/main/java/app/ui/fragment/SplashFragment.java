/*
 * Holds the splash screen for at least two seconds while checking the saved session with the
 * server, then hands control to the host's home navigation. onCreateView hides host-activity
 * views, starts the 2000 ms timer, records whether the network is up and reads the saved token.
 * onStart then either navigates at once when no token is stored or sends the access request. The
 * timer callback and a granted response each call maybeProceed, so whichever finishes second
 * triggers navigation; onStop cancels the pending request and onDestroy drops the pending timer.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import navigator.IntroNavigator;

import app.guide.ApiUtils;
import app.guide.NetworkUtils;
import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.DataAccess;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.ui.activity.AuthorizationActivity;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;

import retrofit2.Call;
import retrofit2.Callback;

public class SplashFragment extends Fragment {


    /**
     * Saved auth token read in onCreateView; onStart treats both null and the literal string
     * "null" as no token.
     */
    String tokenAuth;
    Call<DataAccess> accessCall = null;
    /**
     * accessGranted, delayElapsed, internetAvailable and fragmentResumed are the flags combined by
     * maybeProceed.
     */
    boolean accessGranted = false;

    Activity activity;

    ImageView ivBack;
    TextView userAgreementDesc;
    TextView userAgreement;

    boolean delayElapsed = false;
    boolean internetAvailable = false;
    boolean fragmentResumed = false;
    Handler delayHandler;

    private void maybeProceed() {
        // Moves on once access is granted after the delay, or, offline, when the delay ends on a started fragment
        if ((accessGranted && delayElapsed) || (!internetAvailable && fragmentResumed)) {
            setLoading();
        }
    }

    /**
     * Offline, no request is sent; the offline branch of maybeProceed then moves on when the timer
     * ends.
     */
    private void requestAccess() {
        if (! NetworkUtils.isNetworkAvailable(activity))
            return;

        // Keeps one access call in flight: an unfinished earlier call is cancelled before the new
        // one replaces it.
        if (accessCall != null && !accessCall.isCanceled())
            accessCall.cancel();


        accessCall = App.apiService.getAccess(ApiUtils.getAuthToken(activity));
        accessCall.enqueue(new Callback<DataAccess>() {
            @Override
            public void onResponse(Call<DataAccess> call, retrofit2.Response<DataAccess> response) {
                try {
                    if (response.isSuccessful()) {
                        DataAccess body = response.body();
                        if (body == null)
                            return;


                        // Days left is stored as text, e.g. 30 becomes "30", next to the granted
                        // flag; navigation still waits for the timer through maybeProceed.
                        PrefsUtils.saveString(activity, "DaysLeftKey", "" + body.getLeft());
                        PrefsUtils.saveString(activity, "AccessKey", "granted");
                        accessGranted = true;
                        maybeProceed();
                    } else {
                        // A rejected request clears stored data and navigates home; a missing
                        // error code gives a generic retry toast, and "subscription.not.found" is
                        // not shown. Any exception here, from the cast or error parsing, ends in
                        // the retry toast instead.
                        IntroNavigator navigator = (IntroNavigator) activity;
                        DataError error = ApiUtils.parseError(App.coreRetrofit, response);
                        if (error.getError() == null) {
                            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                        } else {
                            if (! error.getError().equals("subscription.not.found")) {
                                ApiUtils.showError(activity, error.getError());
                            }
                        }
                        PrefsUtils.clearData(activity);
                        navigator.navigateToHome(false);
                    }
                } catch (Exception e) {
                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                }
            }

            @Override
            public void onFailure(Call<DataAccess> call, Throwable t) {
                // A call cancelled by onStop is asked again by onStart; the session stays.
                if (call.isCanceled()) return;
                // Other failures clear stored data and open NavigationActivity; exceptions such as
                // the fragment no longer being attached are ignored.
                try {
                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.request_fail_retry));
                    PrefsUtils.clearData(activity);
                    Intent intent = new Intent(activity, NavigationActivity.class);
                    startActivity(intent);
                } catch (Exception ignored) {
                }
            }
        });
    }

    private void onDelayElapsed() {
        delayElapsed = true;
        maybeProceed();
    }

    /**
     * Navigates only when the host implements IntroNavigator; otherwise the cast throws, the
     * exception is swallowed and nothing happens.
     */
    private void setLoading() {
        try {
            IntroNavigator navigator = (IntroNavigator) activity;
            if (navigator != null) {
                navigator.navigateToHome(false);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        fragmentResumed = true;
        // onStart runs after onCreateView, so tokenAuth has already been read here.
        if (tokenAuth == null || tokenAuth.equals("null")) {
            setLoading();
        } else {
            requestAccess();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Nulling the field after cancelling means requestAccess finds no call to cancel when
        // onStart runs again.
        if (accessCall != null && !accessCall.isCanceled()) {
            accessCall.cancel();
            accessCall = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending timer so onDelayElapsed cannot run after the fragment is destroyed.
        if (delayHandler != null) delayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_splash, container, false);
        activity = getActivity();

        // These views are looked up in the host activity, not in this fragment's layout, and the
        // host must be an AuthorizationActivity for the cast below.
        ivBack = activity.findViewById(R.id.iv_back);
        ivBack.setVisibility(View.GONE);
        userAgreementDesc = activity.findViewById(R.id.tv_user_agreement_desc);
        userAgreement = activity.findViewById(R.id.tv_user_agreement);
        userAgreement.setVisibility(View.GONE);
        userAgreementDesc.setVisibility(View.GONE);
        AuthorizationActivity authorizationActivity = (AuthorizationActivity) activity;
        authorizationActivity.logoImage.setVisibility(View.GONE);

        // After 2000 ms the delay is marked as elapsed, unless the fragment is destroyed first. The
        // Handler uses the looper of the thread that creates the view.
        delayHandler = new Handler();
        delayHandler.postDelayed(this::onDelayElapsed, 2000);

        // Network state is sampled once here; a later change does not update internetAvailable.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            internetAvailable = true;
        } else {
            Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }

        this.tokenAuth = PrefsUtils.getString(activity, "TokenAuthKey");

        return v;
    }
}
