/*
 * Callback that is handed a YouTubePlayer2 instance.
 */
package app.youtube;

public interface PlayerReceiver {
    
    void receivePlayer(YouTubePlayer2 player);
}
