package app.live.room;

import song.SongOrigin;

/**
 * A room participant with seat, mic and current-song state. Its song name is getSign, its song
 * origin getBadge, its singing flag isMuted2 and its seat getRole2, the names the callers read.
 */
public interface RoomMember extends RoomUser2 {
    String getNickName();

    long getTimestamp();

    String getAvatarUrl2();

    boolean isOwner();

    String getUserId();

    /**
     * True when this member matches the given record type and record id.
     */
    boolean checkRecordType(int recordType, Long recordId);

    SongOrigin getBadge();

    boolean isMuted2();

    String getSign();

    int getRole2();
}
