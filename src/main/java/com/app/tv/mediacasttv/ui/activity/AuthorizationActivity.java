/*
 * Entry screen for sign-in and account deep links. onCreate applies the saved language, then
 * either handles a VIEW intent by its path (email verification through the API, or password
 * recovery) or shows splash, intro or login fragments in R.id.container. Fragments drive
 * navigation through the IntroNavigator callbacks navigateToHome, onSplashTimeout and
 * showLoginFragment. Every screen goes through replaceFragment and so lands on the back stack, and
 * onBackPressed picks its behavior from whichever fragment is in the container.
 */
package com.app.tv.mediacasttv.ui.activity;

import navigator.IntroNavigator;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.guide.ApiUtils;
import app.guide.NetworkUtils;
import app.prefs.PrefsUtils;
import app.ui.fragment.ConfirmPasswordFragment;
import app.ui.fragment.IntroFragment;
import app.ui.fragment.LoginOrRegisterFragment;
import app.ui.fragment.LoginViaEmailFragment;
import app.ui.fragment.OtpVerificationFragment;
import app.ui.fragment.RegisterViaEmailFragment;
import app.ui.fragment.LoginSmsCodeFragment;
import app.ui.fragment.SplashFragment;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.VerifySuccess;
import com.google.android.gms.security.ProviderInstaller;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.dialog.LoadingDialogFragment;
import app.dialog.PlayServicesDialog;

public class AuthorizationActivity extends AppCompatActivity implements IntroNavigator {
    public ImageView backButton;
    public ImageView logoImage;
    Call<VerifySuccess> verifyCall;
    TextView userAgreementView;
    /**
     * Set only when the activity starts with a VIEW intent; verifyUser does nothing while it is
     * null.
     */
    Uri deepLinkUri = null;
    /**
     * Returns with a toast when there is no network. The link's user_id, email and code query
     * parameters become the id, email and code headers, and a missing parameter becomes a null
     * value. The loading dialog is shown before the call and hidden in both callbacks, and every
     * response or failure ends in NavigationActivity.
     */
    private void verifyUser(){

        if(!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> headers = new HashMap<>();

        if(deepLinkUri!=null) {
            headers.put("id", deepLinkUri.getQueryParameter("user_id"));
            headers.put("email",  deepLinkUri.getQueryParameter("email"));
            headers.put("code", deepLinkUri.getQueryParameter("code"));
            ApiUtils.refreshSession(this);

            showDialog();
            verifyCall = App.apiService.verifyEmail(ApiUtils.getAuthToken(this),headers);
            verifyCall.enqueue(new Callback<VerifySuccess>() {
                @Override
                    public void onResponse(Call<VerifySuccess> call, Response<VerifySuccess> response) {
                        hideLoading();
                        // A body whose status equals "error", like an HTTP error, goes home with
                        // the retry toast, as a failed request does.
                        if(response.isSuccessful() && response.body() != null){

                            // Only on this path are the returned user id, subscription id, token
                            // and name stored under their prefs keys before going home.
                            if(!response.body().getStatus().equals("error")){
                                VerifySuccess verifySuccess = response.body();


                                PrefsUtils.saveString(getApplicationContext(), "UserIdKey", verifySuccess.getUser_id());
                                PrefsUtils.saveString(getApplicationContext(), "SubscriptionIdKey", verifySuccess.getSubscription_id());
                                PrefsUtils.saveString(getApplicationContext(), "TokenAuthKey", verifySuccess.getAuth_token());
                                PrefsUtils.saveString(getApplicationContext(), "NameKey", verifySuccess.getName());
                                // Called a second time, now after the four values are saved; the
                                // earlier call ran before they existed.
                                ApiUtils.refreshSession(AuthorizationActivity.this.getApplicationContext());
                                navigateToHome(false);
                                return;
                            }

                        }
                        // Goes home first and then toasts. The toast uses the application context,
                        // so it still appears after this activity finishes.
                        navigateToHome(false);
                        PrefsUtils.showToast(getApplicationContext(),getResources().getString(R.string.request_fail_retry));
                    }
                    @Override
                    public void onFailure(Call<VerifySuccess> call, Throwable throwable) {
                        hideLoading();
                        Log.e("RESPONSE","FAILED");
                        navigateToHome(false);
                        PrefsUtils.showToast(getApplicationContext(),getResources().getString(R.string.request_fail_retry));
                    }

                });

        }

    }
    /**
     * Reads the "Language" pref and makes it both the JVM default locale and the locale of this
     * activity's resources.
     */
    private void applyLanguage() {
        String language = PrefsUtils.getString(this, "Language");
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

    }
    
    /**
     * Sends the on-screen back arrow through the same fragment rules as the system back key.
     */
    private void onBackClick(View v) {
        onBackPressed();
    }
    private void onTermsClick(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://streamhub.example/company/terms-of-use/"));
        startActivity(browserIntent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, so the inflated layout picks strings for the chosen
        // locale.
        applyLanguage();
        setContentView(R.layout.activity_login_register);
        backButton = findViewById(R.id.iv_back);
        logoImage = findViewById(R.id.ivLogo);
        userAgreementView = findViewById(R.id.tv_user_agreement);


        Intent intent=getIntent();
        String action=intent.getAction();
        // A VIEW intent carries a deep link whose path picks the action; any other path only logs
        // and leaves the container empty.
        if(action!=null && action.equals(Intent.ACTION_VIEW)){
            deepLinkUri = intent.getData();
            String deepLinkPath = deepLinkUri.getPath();
            switch (deepLinkPath){
                case "/verified":
                    verifyUser();
                    Log.e("VERIFIEng","VERIFIEng");
                    break;
                case "/auth/recovery-password":
                    // Passes the whole link as a string, which showPasswordRecovery parses again
                    // for identity and code.
                    showPasswordRecovery(deepLinkUri+"");
                    break;
                default:
                    Log.e("URL","UNKNOWN URL");
                    break;
            }
        }else{
            Intent checkIntent=getIntent();
            // The splash shows unless the extra is explicitly false, since the default is true.
            if(checkIntent!=null && checkIntent.getBooleanExtra("shouldOpenSplash",true)) {
                showSplashFragment();
            }
            try {
                 // When the saved splash time is 0, the intro is shown. Because replaceFragment
                 // applies each change at once, the intro sits above the splash, which stays
                 // beneath it on the back stack.
                 if(PrefsUtils.getSplashTime(getBaseContext())==0){
                     showIntroFragment();
                 }else{
                     try{
                         // Installs or updates the security provider through Play services. If
                         // that throws, the Play Services dialog appears and the login check is
                         // skipped.
                         ProviderInstaller.installIfNeeded(this);
                         if(checkIntent!=null&&checkIntent.getBooleanExtra("openLogin",false)){
                             showLoginFragment();
                         }
                     }catch (Exception e){
                         showPlayServicesDialog();
                     }
                 }

            }catch (Exception e){
                e.printStackTrace();
            }
        }


        // These listeners are set after either branch, so deep-link and normal starts both get
        // working back and terms views.
        backButton.setOnClickListener(this::onBackClick);
        userAgreementView.setOnClickListener(this::onTermsClick);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * finishAffinity finishes this activity and those below it with the same affinity in the task.
     */
    public void closeAll() {
        finishAffinity();
        finish();
    }

    public void hideLoading() {
        PrefsUtils.dismissDialog(getSupportFragmentManager());
    }

    /**
     * Any exception while showing the dialog, such as a transaction after the state is saved, is
     * only printed.
     */
    private void showPlayServicesDialog() {
        try {
            PlayServicesDialog dialogFragment = new PlayServicesDialog();
            dialogFragment.show(getSupportFragmentManager().beginTransaction(), "DialogPlayServicesProblem");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Swaps the container's fragment and pushes a back-stack entry named by tag.
     * executePendingTransactions applies it at once, so a following replace, or findFragmentById
     * in onBackPressed, sees the new fragment. On failure the error is printed and the previous
     * fragment stays.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        try {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).addToBackStack(tag).commit();
            getSupportFragmentManager().executePendingTransactions();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tries the Play Store app first; if no app handles the market link, it opens the web page
     * instead, and either way the task is closed.
     */
    public void openPlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.google.android.gms")));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")));
        }
        closeAll();
    }

    public void showDialog() {
        PrefsUtils.showDialog(new LoadingDialogFragment(),getSupportFragmentManager());
    }

    /**
     * isCheckVersion is ignored. Finishing this screen after starting NavigationActivity keeps
     * back from returning here.
     */
    @Override
    public void navigateToHome(boolean isCheckVersion) {
        startActivity(new Intent(AuthorizationActivity.this,NavigationActivity.class));
        finish();
    }

    /**
     * On a press outside the focused text field, clears its focus and hides the keyboard. Raw
     * screen coordinates are tested against the field's global visible rect: with the field at
     * (0,100)-(500,200), a tap at (250,400) is outside and hides the keyboard, while (250,150)
     * leaves it open.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    PrefsUtils.hideKeyboard( this);
                }
            }
        }
        // Passes true to onWindowFocusChanged on every touch, and that override only calls the
        // superclass.
        onWindowFocusChanged(true);
        return super.dispatchTouchEvent( ev );
    }

    /**
     * Stores the current time through saveLong and then goes home. If saving throws, the exception
     * is printed and navigation does not happen.
     */
    @Override
    public void onSplashTimeout() {
        try{
            PrefsUtils.saveLong(getBaseContext(),System.currentTimeMillis());
            navigateToHome(false);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void showIntroFragment() {
        replaceFragment(new IntroFragment(), "IntroFragment");
    }
    public void showSplashFragment() {
        replaceFragment(new SplashFragment(), "SplashFragment");
    }
    public void showPasswordRecovery(String deepLinkData) {
        // Missing query parameters are passed as null values.
        Uri link = Uri.parse(deepLinkData);
        replaceFragment(ConfirmPasswordFragment.newInstance(link.getQueryParameter("identity"), link.getQueryParameter("code")), "ConfirmNewPasswordFragment");
    }

    @Override
    public void showLoginFragment() {
        replaceFragment(new LoginOrRegisterFragment(),"LoginFragment");
    }

    /**
     * The fragment in the container decides the action. Confirm-password goes home instead of
     * popping, intro closes the task with finishAffinity, and SMS code, email login, registration,
     * OTP and any other fragment use the default back. Any exception also falls back to the
     * default.
     */
    @Override
    public void onBackPressed() {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof LoginOrRegisterFragment ){
                // Back from login pops two entries
                super.onBackPressed();
                super.onBackPressed();
            }else if(fragment instanceof LoginSmsCodeFragment || fragment instanceof RegisterViaEmailFragment || fragment instanceof LoginViaEmailFragment) {
                super.onBackPressed();
            }else if(fragment instanceof ConfirmPasswordFragment){
                navigateToHome(false);
            }else if(fragment instanceof OtpVerificationFragment){
                super.onBackPressed();
            }else if(fragment instanceof IntroFragment){
                finishAffinity();
            }else{
                super.onBackPressed();
            }
        }catch (Exception e){
            super.onBackPressed();
        }
    }
}
