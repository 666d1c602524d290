package app.callbacks;

import listener.NavigationListener;
import listener.RadioListener;

import com.app.tv.mediacasttv.model.Channel;
import com.app.tv.mediacasttv.model.ChannelCategory;

import java.util.List;

/**
 * What the screens ask of the host activity (NavigationActivity): the channel lists it keeps, the
 * channel to play, and through the two parent interfaces the loading dialog, the account actions
 * and the radio.
 */
public interface ChannelCallbacks extends NavigationListener, RadioListener {
    /**
     * Called with the channel of the clicked row, as FavoriteChannelsFragment does.
     */
    void playChannel(Channel channel);

    void addFavoriteChannel(Channel channel);

    void removeFavoriteChannel(Channel channel);

    /**
     * These setters hand the host the lists a screen has loaded, so the host keeps them for the
     * other screens.
     */
    void setFavoriteChannels(List<Channel> channels);

    void setChannels(List<Channel> channels);

    void setChannelCategories(List<ChannelCategory> categories);
}
