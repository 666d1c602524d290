/*
 * Confirms that a device was added. It retitles the host toolbar, and its close button steps back
 * twice through the host activity.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.app.tv.mediacasttv.R;

public class DeviceAddedFragment extends Fragment {
    Button closeButton;
    Activity activity;

    private void onCloseClick(View view) {
        // Each call is one back step: the first pops the transaction that showed this screen, and
        // the second repeats the step for the entry beneath it, which ends the activity if the
        // back stack is then empty.
        activity.onBackPressed();
        activity.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_device_ok, container, false);
        closeButton = (Button) view.findViewById(R.id.bt_add_device_ok);
        activity = getActivity();
        closeButton.setOnClickListener(clickedView -> onCloseClick(clickedView));
        Toolbar toolbar;
        toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.setTitle("Пристрій додано");
        return view;
    }
}
