/*
 * Runs the account screen. Each time it resumes, it shows the guest or the registered header based
 * on the stored user type. For a registered user it calls the API for account details, and for the
 * plan when the cached plan fails a check; it writes the returned fields to preferences and then
 * redraws name, support id and photo from that cache. Progress, loading and logout UI go through
 * the host activity cast to ChannelCallbacks. onCreateView must run first, because it sets
 * activity and every view that the other methods use.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.model.DataUserDetails;
import com.app.tv.mediacasttv.model.DataUserPlanData;
import com.app.tv.mediacasttv.model.User;
import com.app.tv.mediacasttv.ui.activity.AuthorizationActivity;

import com.bumptech.glide.Glide;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.guide.ApiUtils;
import app.guide.NetworkUtils;
import app.prefs.PrefsUtils;
import app.callbacks.ChannelCallbacks;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment {

    /**
     * Menu rows used as click targets; each one gets its listener in onCreateView.
     */
    RelativeLayout notificationRow;
    RelativeLayout subscriptionRow;
    RelativeLayout settingsRow;
    RelativeLayout supportRow;
    /**
     * Only one of guestHeader and userHeader is visible at a time; refreshUserState sets both
     * visibilities on every resume.
     */
    RelativeLayout guestHeader;
    RelativeLayout userHeader;
    RelativeLayout promocodeRow;

    TextView signInText;
    TextView rateAppText;
    TextView privacyText;
    TextView versionText;
    TextView editText;
    TextView signOutText;
    TextView idText;
    TextView nameText;

    CircleImageView photoView;

    /**
     * Captured from getActivity() in onCreateView and null before that; used both as the Context
     * for preferences and as the ChannelCallbacks host.
     */
    Activity activity;
    /**
     * The pending requests are kept here so that onPause can cancel them; each is reassigned
     * whenever its fetch starts.
     */
    Call<DataUserPlanData> planCall;
    Call<DataUserDetails> userDetailsCall;


    /**
     * Reads the cached name, support id and photo from preferences and draws them. The photo value
     * is either a data URI carrying base64 bytes, or any other string, which is handed to Glide.
     * Any exception, such as malformed base64, is logged and ends the method, so the name and id
     * are not updated on that pass.
     */
    private void loadCachedProfile() {
        try {
            String name = PrefsUtils.getString(activity, "NameKey");
            String supportId = PrefsUtils.getString(activity, "UserSupportIdKey");
            String image = PrefsUtils.getString(activity, "image");

            // A value shaped like data:image/png;base64,<payload> loses its prefix here, so only
            // the payload reaches Base64.decode; the same happens for the jpeg prefix.
            if (image.contains("base64")) {
                image = image.replace("data:image/png;base64,", "");
                image = image.replace("data:image/jpeg;base64,", "");
                byte[] bytes = Base64.decode(image, Base64.DEFAULT);
                // BitmapFactory returns null when the bytes are not a decodable image, and setting
                // a null bitmap clears the view.
                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                if (!image.equals("null")) {
                    photoView.setImageBitmap(decodeByteArray);
                }
            } else {
                Glide
                        .with(activity)
                        .load(image)
                        .into(photoView);
            }

            // The literal string "null" is treated as no value, so the text and background are
            // changed only once a real value has been cached.
            if (!name.equals("null")) {
                nameText.setText(name);
                nameText.setBackgroundColor(activity.getResources().getColor(R.color.backgroundColor));
            }
            if (!supportId.equals("null")) {
                idText.setText("STREAMBOX ID: " + supportId);
                idText.setBackgroundColor(activity.getResources().getColor(R.color.backgroundColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the host progress, then enqueues the details request with the stored auth token. On
     * success it caches every user field under GlobalPreferences and redraws the header through
     * loadCachedProfile. On an HTTP error it shows the parsed server message, or a generic retry
     * toast when the parsed error is null. Exceptions inside the callback are swallowed, for
     * example when the fragment's activity is gone.
     */
    private void fetchUserDetails() {
        showProfileProgress();

        String token = ApiUtils.getAuthToken(activity);
        userDetailsCall = App.apiService.getUserDetails(token);
        userDetailsCall.enqueue(new Callback<DataUserDetails>() {
            @Override
            public void onResponse(Call<DataUserDetails> call, Response<DataUserDetails> response) {
                hideProfileProgress();
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        User user = response.body().getUser();
                        PrefsUtils.saveString(activity, "GlobalPreferences", "PhoneKey", user.getPhone());
                        // Non-string fields are turned into text, through concatenation or
                        // String.valueOf, because every value here is stored and read back as a
                        // string.
                        PrefsUtils.saveString(activity, "GlobalPreferences", "ActiveKey", "" + user.getActive());
                        PrefsUtils.saveString(activity, "GlobalPreferences", "LocaleKey", user.getLanguage());
                        PrefsUtils.saveString(activity, "GlobalPreferences", "NameKey", user.getName());
                        PrefsUtils.saveString(activity, "GlobalPreferences", "SurnameKey", user.getLastname());
                        PrefsUtils.saveString(activity, "GlobalPreferences", "EmailKey", user.getEmail());
                        PrefsUtils.saveString(activity, "GlobalPreferences", "UserIdKey", user.getId());
                        PrefsUtils.saveString(activity, "GlobalPreferences", "UserSupportIdKey", user.getSupportID());
                        PrefsUtils.saveString(activity, "GlobalPreferences", "parental_control_age", String.valueOf(user.getAge()));
                        PrefsUtils.saveString(activity, "GlobalPreferences", "keyIsTrial", String.valueOf(user.isCanBuyPackageIn1UAH()));
                        PrefsUtils.saveString(activity, "GlobalPreferences", "is_user_plan_premium", String.valueOf(user.getPremium()));
                        PrefsUtils.saveString(activity, "GlobalPreferences", "image", user.getUserpic());

                        String isSetPassword = String.valueOf(user.isSetPassword());
                        PrefsUtils.saveString(activity, "GlobalPreferences", "isSetPassword", isSetPassword);

                        // This must come after the saves above, because it reads the values back
                        // from preferences rather than from the response.
                        loadCachedProfile();
                    } else {
                        DataError err = ApiUtils.parseError(App.coreRetrofit, response);
                        if (err.getError() == null) {
                            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                        } else {
                            ApiUtils.showError(activity, err.getError());
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<DataUserDetails> call, Throwable t) {
                try {
                    hideProfileProgress();
                    // A call that onPause cancelled is no failure.
                    if (!call.isCanceled())
                        PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Casting a null activity yields null, hence the check. A host that does not implement
     * ChannelCallbacks throws ClassCastException, which is ignored, so the call does nothing in
     * that case.
     */
    private void hideProfileProgress() {
        try {
            ChannelCallbacks channelCallbacks = (ChannelCallbacks) activity;
            if (channelCallbacks != null) {
                channelCallbacks.hideLoading();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Only the exact value "registered" counts as a signed-in user; any other value, including the
     * "null" marker, shows the guest header. For a registered user the plan and details requests
     * run at the same time, and each one shows and hides progress on the host by itself.
     */
    private void refreshUserState() {
        String userType = PrefsUtils.getString(activity, "user_type");
        if (userType.equals("registered")) {
            userHeader.setVisibility(View.VISIBLE);
            guestHeader.setVisibility(View.GONE);
            fetchPlanIfNeeded();

            fetchUserDetails();
        } else {
            userHeader.setVisibility(View.GONE);
            guestHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delegates to the static review flow so that the same logic can be started from any Activity.
     */
    private void onRateAppClick(View view) {
        requestInAppReview(activity);
    }

    /**
     * Completion listener for the review flow; its result is not used, and the screen carries on
     * the same way whatever the outcome.
     */
    private static void handleReviewTask(Task<Void> ignored) {
    }

    /**
     * getResult is valid only for a successful task, so a failed requestReviewFlow ends here and
     * no review UI is shown.
     */
    private static void launchReviewFlow(ReviewManager manager, Activity activity, Task<ReviewInfo> downloadTask) {
        if (downloadTask.isSuccessful()) {
            Task<Void> flow = manager.launchReviewFlow(
                    activity,
                    downloadTask.getResult()
            );

            flow.addOnCompleteListener(ProfileFragment::handleReviewTask);
        }
    }

    /**
     * The logout confirmation belongs to the host; if the host is not ChannelCallbacks the click
     * does nothing.
     */
    private void onSignOutClick(View ignored) {
        try {
            ChannelCallbacks channelCallbacks = (ChannelCallbacks) activity;
            if (channelCallbacks != null) {
                channelCallbacks.showLogoutDialog();
            }
        } catch (Exception ignored1) {
        }
    }

    /**
     * Counterpart of hideProfileProgress, with the same cast and the same silent no-op for other
     * hosts.
     */
    private void showProfileProgress() {
        try {
            ChannelCallbacks channelCallbacks = (ChannelCallbacks) activity;
            if (channelCallbacks != null) {
                channelCallbacks.showDialog();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Two asynchronous steps: requestReviewFlow obtains a ReviewInfo, and its completion listener
     * then launches the flow on the given activity.
     */
    public static void requestInAppReview(Activity activity) {
        ReviewManager manager = ReviewManagerFactory.create(activity);

        Task<ReviewInfo> request = manager.requestReviewFlow();

        request.addOnCompleteListener(downloadTask -> launchReviewFlow(manager, activity, downloadTask));
    }

    /**
     * When offline it only shows a toast and returns, leaving the cached plan unchanged. Otherwise
     * it requests the plan only when the cached PlanName is the "null" marker and a further check
     * holds. For example, PlanName "null" with PlanDaysLeft "null" makes a request, while PlanName
     * "null" with PlanDaysLeft "5" does not, because 5 > 0 and the name is not empty.
     */
    private void fetchPlanIfNeeded() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        if (PrefsUtils.getString(activity, "PlanName").equals("null") &&
                (PrefsUtils.getString(activity, "PlanName").isEmpty() ||
                        PrefsUtils.getString(activity, "PlanDaysLeft").equals("null") ||
                        Integer.parseInt(PrefsUtils.getString(activity, "PlanDaysLeft")) <= 0)) {
            showProfileProgress();
            String token = ApiUtils.getAuthToken(activity);
            planCall = App.apiService.getUserPlan(token);
            // On success the plan fields are cached in GlobalPreferences; this screen does not
            // redraw anything from them.
            planCall.enqueue(new Callback<DataUserPlanData>() {
                @Override
                public void onResponse(Call<DataUserPlanData> call, Response<DataUserPlanData> response) {
                    hideProfileProgress();
                    try {
                        if (response.isSuccessful()) {
                            DataUserPlanData data = response.body();
                            PrefsUtils.saveString(activity, "GlobalPreferences", "PlanName", data.getName());
                            PrefsUtils.saveString(activity, "GlobalPreferences", "PlanStart", data.getStart());
                            PrefsUtils.saveString(activity, "GlobalPreferences", "PlanEnd", data.getEnd());
                            // Days left is stored as text, so the parseInt check above can read it
                            // on the next resume.
                            PrefsUtils.saveString(activity, "GlobalPreferences", "PlanDaysLeft", String.valueOf(data.getLeft()));
                            PrefsUtils.saveString(activity, "GlobalPreferences", "PlanIsTrial", String.valueOf(data.isTrial()));
                            PrefsUtils.saveString(activity, "GlobalPreferences", "SubscriptionIdKey", data.getSubscriptionId());
                        } else {
                            DataError err = ApiUtils.parseError(App.coreRetrofit, response);
                            if (err.getError() == null) {
                                PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                            } else {
                                ApiUtils.showError(activity, err.getError());
                            }
                            hideProfileProgress();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<DataUserPlanData> call, Throwable t) {
                    try {
                        hideProfileProgress();
                        // A call cancelled by onPause arrives here with isCanceled true and stays
                        // silent, as the details request does.
                        if (!call.isCanceled())
                            PrefsUtils.showToast(activity, activity.getResources().getString(R.string.user_info_fail_retry));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Runs on every return to this screen, such as coming back from sign-in or edit profile, so
     * the header and cached details are refreshed each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUserState();
    }

    /**
     * Cancelling makes Retrofit deliver onFailure with isCanceled true, which the callbacks skip
     * when deciding whether to toast. Clearing the field lets the next resume hold a fresh call.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (planCall != null) {
            if (!planCall.isCanceled()) {
                planCall.cancel();
                planCall = null;
            }
        }

        if (userDetailsCall != null) {
            if (!userDetailsCall.isCanceled()) {
                userDetailsCall.cancel();
                userDetailsCall = null;
            }
        }
    }

    /**
     * Opens the authorization screen with the openLogin extra set to true and shouldOpenSplash set
     * to false.
     */
    public void onSignInClick(View view) {
        Intent intent = new Intent(activity, AuthorizationActivity.class);
        intent.putExtra("openLogin", true);
        intent.putExtra("shouldOpenSplash", false);
        startActivity(intent);
    }

    /**
     * Each click builds a new fragment instance; the tag string is also used as the back stack
     * name.
     */
    public void onEditClick(View view) {
        EditProfileFragment editProfileFragment = new EditProfileFragment();
        showFragment(editProfileFragment, "EditProfileFragment");
    }

    public void onNotificationsClick(View view) {
        NotificationsFragment notificationFragment = new NotificationsFragment();
        showFragment(notificationFragment, "NotificationFragment");
    }

    public void onPrivacyClick(View view) {
        // Create a String variable with the URL to open
        String url = "https://streambox.example/company/privacy-policy/";

        // Create an intent to open the URL
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        // Start the activity with the intent
        startActivity(intent);
    }

    /**
     * PromoCodeFragment has no branch in showFragment's type chain, so the toolbar keeps whatever
     * title it already had.
     */
    public void onPromocodeClick(View view) {
        PromoCodeFragment promoCodeFragment = new PromoCodeFragment();
        showFragment(promoCodeFragment, "PromocodeFragment");
    }

    public void onSettingsClick(View view) {
        // Settings is the only row here that checks login state first; a guest gets a toast
        // instead.
        if (PrefsUtils.isLoggedIn(activity)) {
            SettingsFragment settingsFragment = new SettingsFragment();
            showFragment(settingsFragment, "SettingsFragment");
        } else {
            PrefsUtils.showToast(activity, getString(R.string.need_auth));
        }
    }

    public void onSubscriptionClick(View view) {
        SubscriptionFragment subscriptionFragment = new SubscriptionFragment();
        showFragment(subscriptionFragment, "SubscriptionFragment");
    }

    public void onSupportClick(View view) {
        SupportFragment supportFragment = new SupportFragment();
        showFragment(supportFragment, "SupportFragment");
    }

    /**
     * Replaces R.id.container with the fragment, using the given string as both tag and back stack
     * name. executePendingTransactions commits the change at once, before the toolbar is touched.
     * The toolbar title comes from the fragment's runtime type, not from the title parameter: a
     * SubscriptionFragment gets R.string.subscriptions, and an unmatched type returns early. A
     * missing toolbar view makes setTitle throw inside the try, and that is logged.
     */
    public void showFragment(Fragment fragment, String title) {
        String toolbarTitle = "";

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        try {
            getParentFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment, title)
                    .addToBackStack(title)
                    .commit();

            getParentFragmentManager().executePendingTransactions();


            if (fragment instanceof EditProfileFragment) {
                toolbarTitle = getResources().getString(R.string.edit_profile);
            } else if (fragment instanceof ViewsFragment) {
                toolbarTitle = getResources().getString(R.string.profile_views_item);
            } else if (fragment instanceof FavoritesFragment) {
                toolbarTitle = getResources().getString(R.string.bookmark);
            } else if (fragment instanceof NotificationsFragment) {
                toolbarTitle = getResources().getString(R.string.notification);
            } else if (fragment instanceof SupportFragment) {
                toolbarTitle = getResources().getString(R.string.support);
            } else if (fragment instanceof DevicesFragment) {
                toolbarTitle = getResources().getString(R.string.devices);
            } else if (fragment instanceof SettingsFragment) {
                toolbarTitle = getResources().getString(R.string.settings);
            } else if (fragment instanceof PrivacyPolicyFragment) {
                toolbarTitle = getResources().getString(R.string.privacy_policy);
            } else if (fragment instanceof SubscriptionFragment) {
                toolbarTitle = getResources().getString(R.string.subscriptions);
            } else {
                return;
            }

            toolbar.setTitle(toolbarTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates without attaching, because the fragment manager adds the returned view. It also
     * caches the activity and looks up every view and click listener that the rest of the class
     * relies on.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_new, container, false);

        activity = getActivity();

        notificationRow = view.findViewById(R.id.rl_notification);
        subscriptionRow = view.findViewById(R.id.rl_subscription);
        settingsRow = view.findViewById(R.id.rl_settings);
        supportRow = view.findViewById(R.id.rl_support);
        guestHeader = view.findViewById(R.id.rl_header_guest);
        userHeader = view.findViewById(R.id.rl_header_user);
        promocodeRow = view.findViewById(R.id.rl_promocode);
        signInText = view.findViewById(R.id.tvguest_profile_sign_in_or_up);
        rateAppText = view.findViewById(R.id.tv_rate_app);
        privacyText = view.findViewById(R.id.tv_privacy_policy);
        versionText = view.findViewById(R.id.tv_version);
        editText = view.findViewById(R.id.tv_user_edit);
        signOutText = view.findViewById(R.id.tv_user_sign_out);
        idText = view.findViewById(R.id.tv_user_id);
        nameText = view.findViewById(R.id.tv_user_name);
        photoView = view.findViewById(R.id.iv_user_photo);

        editText.setOnClickListener(this::onEditClick);
        privacyText.setOnClickListener(this::onPrivacyClick);
        signInText.setOnClickListener(this::onSignInClick);
        signOutText.setOnClickListener(this::onSignOutClick);
        rateAppText.setOnClickListener(this::onRateAppClick);
        notificationRow.setOnClickListener(this::onNotificationsClick);
        supportRow.setOnClickListener(this::onSupportClick);
        settingsRow.setOnClickListener(this::onSettingsClick);
        subscriptionRow.setOnClickListener(this::onSubscriptionClick);
        promocodeRow.setOnClickListener(this::onPromocodeClick);

        // The version label is the localized word for version followed by a fixed suffix.
        versionText.setText(getContext().getString(R.string.version) + " 2.2.08");

        return view;
    }
}
