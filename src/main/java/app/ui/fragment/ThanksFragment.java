/*
 * Shows a thank-you screen with the host's toolbar and bottom navigation hidden, and fetches the
 * user's plan when none is stored. loadUserPlan checks the network first, then the stored plan
 * values, and only then shows the host's loading dialog and requests the plan. A successful reply
 * is saved field by field into preferences. Continue recreates the host activity.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.guide.ApiUtils;
import app.guide.NetworkUtils;
import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.model.DataUserPlanData;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThanksFragment extends Fragment {

    Button continueButton;

    Call<DataUserPlanData> planCall;
    Activity activity;
    BottomNavigationView bottomNav;

    /**
     * Recreates the host activity rather than navigating back from this screen.
     */
    private void onContinueClick(View view) {
        activity.recreate();
    }

    private void loadUserPlan() {
        // Without a network, only a toast is shown and no request is made.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }

        // Any stored plan name other than the text "null" means a plan is already known, so
        // nothing is fetched.
        if (!PrefsUtils.getString(activity, "PlanName").equals("null")) {
            return;
        } else {
            // With the name stored as "null", a positive days-left value still skips the fetch:
            // "5" returns here, while "0" or "null" goes on to request the plan.
            if (!PrefsUtils.getString(activity, "PlanName").isEmpty() && !PrefsUtils.getString(activity, "PlanDaysLeft").equals("null") && Integer.parseInt(PrefsUtils.getString(activity, "PlanDaysLeft")) > 0)
                return;
        }

        ((NavigationActivity) activity).showDialog();
        // The host's loading dialog, shown just before this request, is hidden at the start of
        // onResponse or inside onFailure.
        planCall = App.apiService.getUserPlan(ApiUtils.getHeaders(activity));
        planCall.enqueue(new Callback<DataUserPlanData>() {
            @Override
            public void onResponse(Call<DataUserPlanData> call, Response<DataUserPlanData> response) {
                ((NavigationActivity) activity).hideLoading();
                try {
                    if (response.isSuccessful()) {
                        DataUserPlanData planData = response.body();
                        PrefsUtils.saveString(activity, "PlanName", planData.getName());
                        PrefsUtils.saveString(activity, "PlanStart", planData.getStart());
                        PrefsUtils.saveString(activity, "PlanEnd", planData.getEnd());
                        // Numbers and flags are stored as text, e.g. 12 days left becomes "12" and
                        // a trial becomes "true", which is the form the checks above read back.
                        PrefsUtils.saveString(activity, "PlanDaysLeft", String.valueOf(planData.getLeft()));
                        PrefsUtils.saveString(activity, "PlanIsTrial", String.valueOf(planData.isTrial()));
                        PrefsUtils.saveString(activity, "SubscriptionIdKey", planData.getSubscriptionId());
                    } else {
                        // An error reply is parsed from its error body, and a missing error text
                        // falls back to the generic retry message.
                        DataError error = ApiUtils.parseError(App.coreRetrofit, response);
                        if (error.getError() == null) {
                            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                        } else {
                            ApiUtils.showError(activity, error.getError());
                        }
                        ((NavigationActivity) activity).hideLoading();
                    }
                } catch (Exception e) {
                    // Exceptions thrown inside the try block are printed and not rethrown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DataUserPlanData> call, Throwable t) {
                try {
                    ((NavigationActivity) activity).hideLoading();
                    PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmnet_thanks, container, false);
        Toolbar toolbar;
        // getActivity() is taken here and reused in the callbacks; it is cast to NavigationActivity
        // for the loading indicator.
        activity = getActivity();
        toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Both views are looked up in the host activity's layout and hidden while this screen is
        // shown.
        bottomNav = (BottomNavigationView) activity.findViewById(R.id.llMenu);
        bottomNav.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);


        continueButton = (Button) view.findViewById(R.id.bt_continue);
        continueButton.setOnClickListener(viewOnListener -> onContinueClick(viewOnListener));
        // Called after the views are bound, so the plan fetch starts as soon as the screen is
        // created.
        loadUserPlan();
        return view;
    }
}
