/*
 * Holds one intro page, made of a title TextView and an ImageView, exposed as public fields so
 * outside code can fill them after the view exists. Each view creation sets the title to the bold
 * app font and then clears it.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;

public class IntroPageFragment extends Fragment {

    public TextView titleView;
    public ImageView imageView;
    public Activity activity;

    public IntroPageFragment() {
        //Empty constructor
    }

    /**
     * Before onCreateView has run, titleView is null; the resulting exception is caught and
     * printed, so an early call only logs.
     */
    public void clearTitle() {
        try {
            titleView.setText("");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_intro_fragment, container, false);

        activity = getActivity();

        titleView = view.findViewById(R.id.tvTitle);
        imageView = view.findViewById(R.id.iv_image);

        // If setting the font fails, the error is printed and the title keeps the layout's
        // typeface.
        try {
            titleView.setTypeface(App.fontBold);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        clearTitle();
        return view;
    }
}
