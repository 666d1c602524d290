/*
 * Shows a support screen whose single button opens the support web page in whichever app handles a
 * view intent for that address.
 */
package app.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;

public class SupportFragment extends Fragment {

    Button supportButton;
    NavigationActivity activity;

    public SupportFragment() {
        // Required empty public constructor
    }

    /**
     * The View parameter lets this method serve as the button's OnClickListener through a method
     * reference.
     */
    private void openSupportPage(View view) {
        final String url = "https://tvservice.example/support/";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // startActivity throws ActivityNotFoundException when no installed app can handle the view
        // intent.
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_support, container, false);

        activity = (NavigationActivity) getActivity();

        supportButton = mView.findViewById(R.id.btnSupport);

        supportButton.setOnClickListener(this::openSupportPage);

        return mView;
    }
}
