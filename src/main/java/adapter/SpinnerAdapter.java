package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.app.tv.mediacasttv.R;

import java.util.List;

/**
 * Spinner of plain text items: the closed spinner shows the selected item with a dropdown icon
 * (R.id.ic_dropdown), the open list shows the items alone.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, List<String> items) {
        super(context, R.layout.item_spinner, R.id.tv_spinner_item, items);
        // Without this the open list would reuse item_spinner, dropdown icon included.
        setDropDownViewResource(R.layout.item_spinner_dropdown);
    }
}
