package app.live.room;

import song.SongOrigin;

/**
 * A room participant with seat, mic and current-song state.
 */
public interface RoomMember extends RoomUser2 {
    String getNickName();

    long getJoinTime();

    String getHeadUrl();

    String getSongName();

    boolean isSinging();

    boolean isMicOn();

    boolean isManager();

    int getSeatIndex();

    String getSongId();

    SongOrigin getSongOrigin();

    /**
     * True when this member matches the given seat and user id.
     */
    boolean matches(int seat, Long userId);

    SongOrigin getBadge();

    boolean isMuted2();

    String getSign();

    int getRole2();
}
