/*
 * Receives the player's volume changes and error codes as plain ints.
 */
package youtube.player;

public interface PlayerEventListener {
    void onVolumeChanged(int volume);

    void onError(int code);
}
