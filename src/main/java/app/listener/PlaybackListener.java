package app.listener;

/**
 * The owner of a web page's song player, which the player's events reach.
 */
public interface PlaybackListener {
}
