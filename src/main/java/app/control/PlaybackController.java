package app.control;

import app.online.OnlinePlayerManager;
import app.playback.PlaybackListener2;

/**
 * The playing list's hold on the online player: the screen that sets itself here gets the
 * player's progress, playing-state and loading callbacks; null detaches it.
 */
public class PlaybackController {

    public void setListener(PlaybackListener2 listener) {
        OnlinePlayerManager.getInstance().playerListener = listener;
    }
}
