package video;

import app.ixdetro.PlayerViewListener;
import app.player2.PlayerBase;

/**
 * The online player's video output (OnlinePlayerManager's mediaSessionHelper): the player now
 * playing, and the page view that shows its video. A page sets itself as the view while its record
 * is current and clears it again when it resets.
 */
public final class VideoPresenter {
    public PlayerBase player;
    public PlayerViewListener view;
}
