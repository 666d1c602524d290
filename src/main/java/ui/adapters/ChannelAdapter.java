package ui.adapters;

import android.app.Activity;

import com.app.tv.mediacasttv.model.Channel;

import java.util.ArrayList;

/**
 * Shows the channels' logos, each in a box of the given width and height in dp.
 */
public class ChannelAdapter extends LogoAdapter<Channel> {

    public ChannelAdapter(Activity activity, ArrayList<Channel> channels, int logoWidth, int logoHeight) {
        super(activity, channels, logoWidth, logoHeight);
    }

    @Override
    String getLogo(Channel channel) {
        // A null logo is passed on, and LogoAdapter then shows its plain background colour.
        return channel.getLogo();
    }
}
