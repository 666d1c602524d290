/*
 * Inflates the notifications layout and hides its RecyclerView. No adapter or data is attached, so
 * only the rest of the layout is visible.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tv.mediacasttv.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class NotificationsFragment extends Fragment {

    RecyclerView notificationsList;

    public NotificationsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        notificationsList = view.findViewById(R.id.rv_notifications);
        // GONE also frees the list's layout space, unlike INVISIBLE.
        notificationsList.setVisibility(View.GONE);
        return view;
    }

}
