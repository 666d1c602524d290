package listener;

import com.app.tv.mediacasttv.model.RadioStation;

import java.util.List;

/**
 * The radio as the screens drive it: the station list and the play, switch or stop action
 * ("play", "elseStation", "stop") for one station.
 */
public interface RadioListener extends PlaybackListener {
    /**
     * action must be one of the three strings listed above.
     */
    void playRadioStation(RadioStation radioStation, String action);

    void setAllRadioStations(List<RadioStation> radioStations);
}
