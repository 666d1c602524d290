/*
 * Inflates the biography layout and keeps the host activity and its biography TextView in fields;
 * no text is set here, so the view shows whatever the layout defines until other code fills it.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.tv.mediacasttv.R;

public class BiographyFragment extends Fragment {
    TextView biographyView;
    Activity activity;

    public BiographyFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_biography, container, false);
        activity = getActivity();
        biographyView = view.findViewById(R.id.tv_biography);
        return view;
    }
}
