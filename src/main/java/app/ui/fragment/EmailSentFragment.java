/*
 * Shows a message that arrives through the arguments: newInstance stores it under "message",
 * onCreate reads it back, and onCreateView puts it into the text view.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.tv.mediacasttv.R;

/**
 * Tells the user that a letter is on its way; the message comes in the arguments.
 */
public class EmailSentFragment extends Fragment {

    String message;
    TextView messageView;

    public static EmailSentFragment newInstance(String message) {
        Bundle args = new Bundle();
        // The message is stored as a Serializable, so onCreate has to read it with getSerializable
        // and cast it back to String.
        args.putSerializable("message", message);
        EmailSentFragment fragment = new EmailSentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the message stays null, so the text view shows no text.
            message = (String) getArguments().getSerializable("message");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_sent, container, false);
        messageView = view.findViewById(R.id.tv_message);
        messageView.setText(message);
        return view;
    }
}
