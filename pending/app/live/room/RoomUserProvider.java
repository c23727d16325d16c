package app.live.room;

import app.song.Song;

/**
 * Supplies the player's state and builds a room song for a given user.
 */
public interface RoomUserProvider {

    RoomSong createAction(RoomUser2 roomUser);

    Song getPlayerInfo();

    boolean isReady();
}
