package app.playback;

/**
 * The owner of the floating mini player (OnlinePlayerManager); FloatCloseController casts it back
 * to close or toggle the player.
 */
public interface FloatViewListener {
}
