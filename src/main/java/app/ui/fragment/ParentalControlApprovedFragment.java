/*
 * Confirmation screen for a parental-control step: shows an optional title from the arguments, and
 * its button replaces the current fragment with a new ProfileFragment through the host
 * NavigationActivity, which the click handler casts to without checking.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;

public class ParentalControlApprovedFragment extends Fragment {

    String title;
    Activity activity;
    TextView titleText;
    Button approvedButton;

    /**
     * The click listener is set in onCreateView, after activity is assigned, so activity is not
     * null here.
     */
    private void onApprovedClick(View view) {
        ((NavigationActivity) activity).replaceFragment(new ProfileFragment(), "ProfileFragment");
    }

    public static ParentalControlApprovedFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putSerializable("title", title);

        ParentalControlApprovedFragment fragment = new ParentalControlApprovedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stored with putSerializable but read with getString; this works because the stored
            // value is a String.
            title = getArguments().getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parental_control_approved, container, false);
        activity = getActivity();

        titleText = view.findViewById(R.id.tv_parental_control_approved_title);
        approvedButton = view.findViewById(R.id.bt_parental_control_approved);
        approvedButton.setOnClickListener(this::onApprovedClick);


        // With no title given, the text from the layout stays as it is.
        if (title != null) {
            titleText.setText(title);
        }

        return view;
    }
}
