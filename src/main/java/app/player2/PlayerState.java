/*
 * Playback states that players publish to observers through PlayerBase's state LiveData.
 */
package app.player2;

public enum PlayerState {
	Preparing, Prepared, Buffering, Paused, Playing, Complete, Stopped, Error
}
