/*
 * Shows a five-page intro in a ViewPager with buttons for next, skip, go to channels and watch
 * without a profile. Next and skip appear on every page but the last, and the other two appear
 * only on the last; updateButtons keeps this in step with the pager. The two exit actions hand
 * control to the host activity through IntroNavigator, and the button actions record the current
 * time via PrefsUtils.saveLong. onCreateView also hides back and user agreement views that belong
 * to the activity's layout.
 */
package app.ui.fragment;

import navigator.IntroNavigator;
import app.prefs.PrefsUtils;
import app.ui.pager.IntroPagerAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;

import java.util.ArrayList;

public class IntroFragment extends Fragment implements View.OnClickListener {

    ViewPager viewPager;
    TextView nextButton;
    TextView goToChannelsButton;
    TextView skipIntroButton;
    TextView watchWithoutProfileButton;
    ImageView backButton;
    IntroPagerAdapter pagerAdapter;
    ArrayList<Fragment> pages;
    Activity activity;
    TextView userAgreementDesc;
    TextView userAgreement;
    ImageView introImage;

    /**
     * The cast is inside the try, so a host that does not implement IntroNavigator only prints a
     * stack trace, and then neither navigation nor the timestamp save happens.
     */
    private void goToChannels() {
        try{
            IntroNavigator navigator = (IntroNavigator) activity;
            if(navigator != null){
                navigator.showLoginFragment();
                PrefsUtils.saveLong(activity, System.currentTimeMillis());
            }
        }catch (Exception ignore){
            ignore.printStackTrace();
        }


    }

    /**
     * Unlike goToChannels, a failing cast here is not caught, and the timestamp is saved even when
     * the activity is null.
     */
    private void watchWithoutProfile(){
        IntroNavigator navigator = (IntroNavigator) activity;
        if(navigator != null){
            navigator.onSplashTimeout();
        }
        PrefsUtils.saveLong(activity, System.currentTimeMillis());
    }

    private void goNext() {
        // The next button is visible only before the last page, so the step normally moves from
        // index i to i + 1 within the five pages.
        if (viewPager.getCurrentItem() < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
        PrefsUtils.saveLong(activity, System.currentTimeMillis());
    }

    /**
     * Page order fixes the indices 0 to 4; updateButtons treats index 4 (pages.size() - 1) as the
     * last page.
     */
    private void setupPages() {
        pages = new ArrayList<>();
        pages.add(new Intro1Fragment());
        pages.add(new Intro2Fragment());
        pages.add(new Intro3Fragment());
        pages.add(new Intro4Fragment());
        pages.add(new Intro5Fragment());

        try{
            pagerAdapter = new IntroPagerAdapter(getChildFragmentManager(), pages, getContext());

            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Runs on every scroll frame as well as on selection, so the button set
                    // switches as soon as the pager's current item changes.
                    updateButtons();
                }

                @Override
                public void onPageSelected(int position) {
                    updateButtons();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Sets the buttons for the first page, since the listener does not fire until the
            // pager moves.
            updateButtons();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void skipIntro(){
        try {
            // Jumps straight to index count - 1, which is 4 with five pages; the page-change
            // listener then shows the last-page buttons.
            viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
            PrefsUtils.saveLong(activity, System.currentTimeMillis());
        }catch (Exception ignore){ignore.printStackTrace();}
    }

    private void updateButtons() {

        try{
            if (viewPager.getCurrentItem() == pages.size() - 1) {
                nextButton.setVisibility(View.GONE);
                skipIntroButton.setVisibility(View.GONE);
                goToChannelsButton.setVisibility(View.VISIBLE);
                watchWithoutProfileButton.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
                skipIntroButton.setVisibility(View.VISIBLE);
                watchWithoutProfileButton.setVisibility(View.GONE);
                goToChannelsButton.setVisibility(View.GONE);
            }
        }catch (Exception ignore){
            ignore.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the four listeners set in onCreateView lead here, one for each button id.
        switch (v.getId()) {
            case R.id.tvNext:
                goNext();
                break;
            case R.id.tvGoToChannels:
                goToChannels();
                break;
            case R.id.tvSkipIntro:
                skipIntro();
                break;
            case R.id.tvWatchWithoutProfile:
                watchWithoutProfile();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        activity = getActivity();
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        nextButton = (TextView) view.findViewById(R.id.tvNext);
        goToChannelsButton = (TextView) view.findViewById(R.id.tvGoToChannels);
        skipIntroButton = (TextView) view.findViewById(R.id.tvSkipIntro);
        // These views are looked up in the activity, not in the fragment's layout. The back button
        // is used without a null check, while the agreement views are checked below.
        backButton = (ImageView)activity.findViewById(R.id.iv_back);
        backButton.setVisibility(View.GONE);
        userAgreementDesc = (TextView)activity.findViewById(R.id.tv_user_agreement_desc);
        userAgreement = (TextView)activity.findViewById(R.id.tv_user_agreement);
        introImage = (ImageView)view.findViewById(R.id.iv_image);
        watchWithoutProfileButton = (TextView)view.findViewById(R.id.tvWatchWithoutProfile);
        if(userAgreement != null && userAgreementDesc != null){
            userAgreement.setVisibility(View.GONE);
            userAgreementDesc.setVisibility(View.GONE);
        }
        nextButton.setOnClickListener(this);
        goToChannelsButton.setOnClickListener(this);
        skipIntroButton.setOnClickListener(this);
        watchWithoutProfileButton.setOnClickListener(this);

        try {
            nextButton.setTypeface(App.fontBold);
            goToChannelsButton.setTypeface(App.fontBold);
            skipIntroButton.setTypeface(App.fontBold);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        // Runs last because updateButtons touches every button assigned above.
        setupPages();
        return view;
    }
}
