/*
 * Collects a device code and, when accept is pressed, replaces the parent's container with the
 * confirmation screen. onCreateView binds the views, retitles the host activity's toolbar from a
 * string resource and hooks the accept button to onAcceptClick.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.app.tv.mediacasttv.R;

public class AddDeviceFragment extends Fragment {

    EditText codeInput;
    Button acceptButton;
    TextView instructionLabel;
    Activity activity;
    Toolbar toolbar;

    private void onAcceptClick(View view) {
        // The replacement goes onto the back stack under the same name as its tag, so pressing
        // back on the confirmation screen returns here.
        getParentFragmentManager().beginTransaction().replace(R.id.container, new DeviceAddedFragment(), "DeviceAddedSuccessFragment").addToBackStack("DeviceAddedSuccessFragment").commit();
        // Runs the committed transaction at once instead of letting it be posted for later.
        getParentFragmentManager().executePendingTransactions();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_device, container, false);
        activity = getActivity();
        codeInput = (EditText) view.findViewById(R.id.et_your_code);
        acceptButton = (Button) view.findViewById(R.id.bt_accept_device);
        instructionLabel = (TextView) view.findViewById(R.id.tv_instruction);

        toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.adding_device));

        acceptButton.setOnClickListener(viewOnListener -> onAcceptClick(viewOnListener));
        return view;
    }
}
