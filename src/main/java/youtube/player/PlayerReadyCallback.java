/*
 * Single-method callback, so a lambda can receive the YouTubePlayer2 it is given.
 */
package youtube.player;

@FunctionalInterface
public interface PlayerReadyCallback {
    void onPlayerReady(YouTubePlayer2 player);
}
