/*
 * Interface that supplies a RoomSong action for a given room user, the player's SongType, and a
 * readiness flag.
 */
package app.live.room;

import song.SongType;

public interface RoomUserProvider {

    RoomSong createAction(RoomUser2 roomUser);

    SongType getPlayerInfo();

    boolean isReady();
}
