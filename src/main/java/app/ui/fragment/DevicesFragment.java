/*
 * Shows the devices screen and, when its add button is pressed, puts an AddDeviceFragment in its
 * place in the parent's container, on the back stack so that going back returns here.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.tv.mediacasttv.R;

public class DevicesFragment extends Fragment {

    Activity activity;
    LinearLayout devicesLayout;
    ImageView devicesImage;
    TextView devicesDesc;
    Button addDeviceButton;

    /**
     * Replaces whatever sits in R.id.container with a new AddDeviceFragment, using the same string
     * as tag and back-stack name; executePendingTransactions runs the commit at once instead of on
     * a later main-thread pass, so the new fragment is in place by the time the click handler
     * returns.
     */
    private void openAddDevice(View view) {
        this.getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.container, new AddDeviceFragment(), "AddDeviceFragment")
                .addToBackStack("AddDeviceFragment")
                .commit();
        this.getParentFragmentManager().executePendingTransactions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_devices, container, false);
        this.activity = this.getActivity();
        this.devicesLayout = view.findViewById(R.id.ll_all_devices);
        this.devicesImage = view.findViewById(R.id.iv_devices_box);
        this.devicesDesc = view.findViewById(R.id.tv_devices_desc);
        this.addDeviceButton = view.findViewById(R.id.bt_add_device);
        this.addDeviceButton.setOnClickListener(clickedView -> {
            DevicesFragment.this.openAddDevice(clickedView);
        });
        return view;
    }
}
