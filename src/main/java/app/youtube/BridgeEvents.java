/*
 * Player events with typed values, which YouTubeBridge delivers after converting raw integer
 * codes.
 */
package app.youtube;

public interface BridgeEvents {
    
    void onPlayerError(YouTubePlayer2.PlayerError errorCode);

    
    void onPlayerStateChange(YouTubePlayer2.PlayerState state);
}
