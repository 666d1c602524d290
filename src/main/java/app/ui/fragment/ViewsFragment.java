/*
 * Shows the views screen and, depending on the stored user type, the guest sign-in header.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.R;

public class ViewsFragment extends Fragment {

    Activity activity;
    RelativeLayout guestHeader;
    TextView signInText;
    TextView viewsDesc;
    View headerDividerView;
    ImageView viewsImage;

    /**
     * The header is hidden only when the "user_type" preference equals "registered"; any other
     * stored value shows it. This runs once from onCreateView, so a change of user type shows only
     * when the view is created again.
     */
    private void updateGuestHeader() {
        if (PrefsUtils.getString(this.activity, "user_type").equals("registered")) {
            this.guestHeader.setVisibility(View.GONE);
        } else {
            this.guestHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_views, container, false);
        // activity must be set before updateGuestHeader runs, because that method reads
        // preferences through it.
        this.activity = getActivity();
        this.guestHeader = view.findViewById(R.id.rl_header_guest);
        this.signInText = view.findViewById(R.id.tv_guest_profile_sign_in_or_up);
        this.viewsDesc = view.findViewById(R.id.tv_views_desc);
        this.headerDividerView = view.findViewById(R.id.headerDivider);
        this.viewsImage = view.findViewById(R.id.iv_views_box);
        this.updateGuestHeader();
        return view;
    }
}
