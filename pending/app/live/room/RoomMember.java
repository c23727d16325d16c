package app.live.room;

import song.SongOrigin;

/**
 * A room participant with seat, mic and current-song state.
 */
public interface RoomMember extends RoomUser2 {
    String getNickName();

    long getTimestamp();

    String getHeadUrl();

    String getSongName();

    boolean isSinging();

    boolean isMicOn();

    boolean isManager();

    int getSeatIndex();

    String getSongId();

    SongOrigin getSongOrigin();

    /**
     * True when this member matches the given record type and record id.
     */
    boolean checkRecordType(int recordType, Long recordId);

    SongOrigin getBadge();

    boolean isMuted2();

    String getSign();

    int getRole2();
}
