/*
 * Shows the user's favorite channels and radio stations in two tabs, or, when the stored user type
 * is not "registered", a guest header with a sign-in link. onCreateView finds the views, hides the
 * activity's favorite menu item, sets the toolbar title, and decides whether the empty view and
 * the guest header are visible. setupTabs builds a new FragmentTabsAdapter from the lists held by
 * NavigationActivity. It runs again on each onResume, so the tabs show changes made elsewhere.
 * RadioStationsFragment reads the public adapter field to reach tab 1.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.ChannelCategory;
import com.app.tv.mediacasttv.model.RadioStation;
import com.app.tv.mediacasttv.ui.activity.AuthorizationActivity;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.prefs.PrefsUtils;

import pager.FragmentTabsAdapter;

public class FavoritesFragment extends Fragment {
    Activity activity;
    TabLayout tabLayout;
    ViewPager viewPager;
    public FragmentTabsAdapter adapter;
    Toolbar toolbar;
    NavigationActivity navActivity;
    LinearLayout emptyFavorites;
    RelativeLayout guestHeader;
    View headerDivider;
    TextView guestSignInText;

    private void updateVisibility() {
        // Any user type other than "registered" is treated as a guest.
        if (PrefsUtils.getString(activity, "user_type").equals("registered")) {
            guestHeader.setVisibility(View.GONE);
            headerDivider.setVisibility(View.GONE);
            setupTabs();
        } else {
            guestHeader.setVisibility(View.VISIBLE);
            headerDivider.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds both tabs from the activity's current lists. Tab 0 gets a "Вибране" category header
     * followed by the favorite channel entries. Three favorite channels give a four-item list
     * whose header count is 3. With no favorite channels the list is empty and no header is added.
     */
    private void setupTabs() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        ArrayList categories = new ArrayList<>();

        ArrayList tmp = new ArrayList<>();

        if (!navActivity.favoriteChannels.isEmpty()) {
            ChannelCategory vibranne = new ChannelCategory();
            vibranne.setName("Вибране");
            vibranne.setChannelsCount(navActivity.favoriteChannels.size());

            tmp = new ArrayList<>(navActivity.favoriteChannels);
            tmp.add(0, vibranne);
        }

        categories = tmp;

        // The radio favorites are copied, so the tab gets its own list object.
        ArrayList<RadioStation> radios = new ArrayList<>(navActivity.favoriteRadioStations);

        fragments.add(FavoriteChannelsFragment.newInstance(categories));//tab 0 => favorite channels
        fragments.add(RadioStationsFragment.newInstance(radios));//tab 1 => favorite radiostations

        // The child fragment manager makes the tab fragments children of this one, which is how
        // RadioStationsFragment reaches this fragment through getParentFragment.
        adapter = new FragmentTabsAdapter(getChildFragmentManager(), fragments, getContext());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, even for guests whose pager is hidden, so the tabs pick up
        // favorites changed on other screens.
        setupTabs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_views, container, false);

        activity = getActivity();

        navActivity = (NavigationActivity) activity;
        toolbar = activity.findViewById(R.id.toolbar);

        navActivity.getFavoriteMenuItem().setVisible(false);
        toolbar.setTitle(R.string.bookmark);
        guestHeader = v.findViewById(R.id.rl_header_guest);
        guestSignInText = v.findViewById(R.id.tv_guest_profile_sign_in_or_up);

        headerDivider = v.findViewById(R.id.headerDivider);

        viewPager = v.findViewById(R.id.view_pager);
        tabLayout = v.findViewById(R.id.tabLayout);
        emptyFavorites = v.findViewById(R.id.ll_empty_favorites);

        guestSignInText.setOnClickListener(this::openAuthorization);

        // The empty-favorites view is decided only here, from stored preferences, and not again on
        // resume.
        if (PrefsUtils.hasFavorites(activity))//favorites array
            emptyFavorites.setVisibility(View.GONE);
        else
            emptyFavorites.setVisibility(View.VISIBLE);

        updateVisibility();

        return v;
    }

    public void openAuthorization(View view) {
        //open the login screen without the splash
        Intent intent = new Intent(activity, AuthorizationActivity.class);
        intent.putExtra("openLogin", true);
        intent.putExtra("shouldOpenSplash", false);
        startActivity(intent);
    }
}
