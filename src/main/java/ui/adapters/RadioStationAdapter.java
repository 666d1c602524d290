package ui.adapters;

import android.app.Activity;

import com.app.tv.mediacasttv.model.RadioStation;

import java.util.ArrayList;

/**
 * Shows the radio stations' logos, each in a box of the given width and height in dp.
 */
public class RadioStationAdapter extends LogoAdapter<RadioStation> {

    public RadioStationAdapter(Activity activity, ArrayList<RadioStation> stations, int logoWidth, int logoHeight) {
        super(activity, stations, logoWidth, logoHeight);
    }

    @Override
    String getLogo(RadioStation station) {
        // A null logo is passed on as it is, and LogoAdapter then shows its background colour
        // instead of an image.
        return station.getLogo();
    }
}
