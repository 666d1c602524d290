/*
 * Inflates the promo-code layout and attaches a click handler to its activate button, keeping the
 * host activity in a field once the view is created.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.app.tv.mediacasttv.R;

public class PromoCodeFragment extends Fragment {

    Button promoButton;
    Activity activity;

    private static void onActivateClick(View view) {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_promocode, container, false);
        activity = getActivity();
        promoButton = root.findViewById(R.id.bt_activate_promo);
        // The static method reference fits View.OnClickListener because onActivateClick takes the
        // clicked View as its single parameter.
        promoButton.setOnClickListener((PromoCodeFragment::onActivateClick));
        return root;
    }
}
