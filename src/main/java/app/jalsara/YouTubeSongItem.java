/*
 * Holds one YouTube video entry of a song list and turns it into a RoomSong request for a room
 * user. The constructor copies every value and fixes the song type to SongType.YOUTUBE_SHARE.
 * createAction then joins the item's video fields with profile fields read from the user, and
 * getPlayerInfo reports that song type. Only songListId and orderIndex can change after
 * construction, through their setters. Both take part in equals, hashCode and toString, while the
 * song type takes part in none of them.
 */
package app.jalsara;

import app.live.room.RoomSong;
import app.live.room.RoomUser2;
import app.live.room.RoomUser3;
import app.live.room.RoomUserProvider;

import kotlin.jvm.internal.Intrinsics;

import song.SongOrigin;
import song.SongType;

import java.io.Serializable;

/**
 * YouTube歌单歌曲项目数据类
 */
public final class YouTubeSongItem implements RoomUserProvider, Serializable {
    private final int id;
    private final String videoId;
    private final String videoName;
    private final String img;
    private final String videoTime;
    /**
     * Whole-second length that createAction sends as the duration string, so 245 becomes "245";
     * videoTime is a separate string that is compared and printed but never sent.
     */
    private final int videoSecondTime;
    private final String time;
    private final String userName;
    /**
     * Read by isEnabled, where only the value 1 counts as enabled.
     */
    private final int status;
    /**
     * Passed on unchanged to RoomSong as a boxed Integer in createAction.
     */
    private final int isLive;

    // 歌单相关字段
    @com.google.gson.annotations.Expose(deserialize = false, serialize = false)
    private int songListId;
    /**
     * Gson honours these flags, leaving songListId and this field out of JSON both ways, only when
     * its instance is built with excludeFieldsWithoutExposeAnnotation; Java serialization still
     * writes both, since neither is transient.
     */
    @com.google.gson.annotations.Expose(deserialize = false, serialize = false)
    private int orderIndex;

    public YouTubeSongItem(
            final int id,
            final String videoId,
            final String videoName,
            final String img,
            final String videoTime,
            final int videoSecondTime,
            final String time,
            final String userName,
            final int status,
            final int isLive,
            final int songListId,
            final int orderIndex) {
        super();
        this.id = id;
        this.videoId = videoId;
        this.videoName = videoName;
        this.img = img;
        this.videoTime = videoTime;
        this.videoSecondTime = videoSecondTime;
        this.time = time;
        this.userName = userName;
        this.status = status;
        this.isLive = isLive;
        this.songListId = songListId;
        this.orderIndex = orderIndex;
        // Every instance built here gets YOUTUBE_SHARE, so a null song type can appear only on an
        // instance made without this constructor; createAction falls back to UNKNOWN for that
        // case.
        internalSongType = SongType.YOUTUBE_SHARE;
    }

    // RoomUserProvider实现
    private SongType internalSongType;

    @Override
    public SongType getPlayerInfo() {
        return internalSongType;
    }

    /**
     * 是否可用
     */
    public final boolean isEnabled() {
        // Any other status, such as 0 or 2, reports the item as disabled.
        return status == 1;
    }

    /**
     * Every profile field comes through a cast to RoomUser3, so a RoomUser2 that is not a
     * RoomUser3 throws ClassCastException. The item supplies uploader name, video name, video id
     * and duration; the user supplies icon, names, title, charm value, tag, decoration type and a
     * VIP flag mapped to 1 or 0.
     */
    @Override
    public RoomSong createAction(final RoomUser2 user) {
        String userName = this.userName;
        String videoName = this.videoName;
        String origin = String.valueOf(SongOrigin.YOUTUBE.getType());
        String videoId = this.videoId;
        SongType songType = this.internalSongType;
        if (songType == null) {
            songType = SongType.UNKNOWN;
        }
        int type = songType.getType();
        String duration = String.valueOf(videoSecondTime);
        String roomUserIcon = ((RoomUser3) user).getRoomUserIcon();
        String roomUserName = ((RoomUser3) user).getRoomUserName();
        String title = ((RoomUser3) user).getTitle();
        String nickname = ((RoomUser3) user).getNickname();
        String charmValue = ((RoomUser3) user).getCharmValue();
        String tag = ((RoomUser3) user).getTag();
        Integer roomUserDecorateType = ((RoomUser3) user).getRoomUserDecorateType();
        Integer vip = ((RoomUser3) user).isVip() ? 1 : 0;
        // Arguments are positional, so inserting or reordering one shifts every later value; the
        // fixed strings and the two trailing int literals are passed as they are.
        return new RoomSong(
                null, null, null, null,
                roomUserIcon, roomUserName, title, nickname,
                null, null, null, userName, null,
                "4", videoName, null, origin, "0",
                null, null, null, null, videoId, null, null, duration,
                charmValue, tag, roomUserDecorateType, "0", vip,
                null, null, null,
                Integer.valueOf(1), Integer.valueOf(isLive), Integer.valueOf(type),
                -2118346993, 3
        );
    }

    public final int getId() {
        return id;
    }

    public final String getVideoId() {
        return videoId;
    }

    public final String getVideoName() {
        return videoName;
    }

    public final String getImg() {
        return img;
    }

    public final String getVideoTime() {
        return videoTime;
    }

    public final int getVideoSecondTime() {
        return videoSecondTime;
    }

    public final String getTime() {
        return time;
    }

    public final String getUserName() {
        return userName;
    }

    public final int getStatus() {
        return status;
    }

    public final int getIsLive() {
        return isLive;
    }

    public final int getSongListId() {
        return songListId;
    }

    public final int getOrderIndex() {
        return orderIndex;
    }

    public final void setSongListId(final int songListId) {
        this.songListId = songListId;
    }

    public final void setOrderIndex(final int orderIndex) {
        this.orderIndex = orderIndex;
    }

    /**
     * Compares all twelve constructor values one by one, strings through Intrinsics.areEqual so
     * two nulls match; internalSongType is not compared.
     */
    @Override
    public boolean equals(final java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof YouTubeSongItem)) {
            return false;
        }
        YouTubeSongItem song = (YouTubeSongItem) other;
        if (id != song.id) {
            return false;
        }
        if (!Intrinsics.areEqual(videoId, song.videoId)) {
            return false;
        }
        if (!Intrinsics.areEqual(videoName, song.videoName)) {
            return false;
        }
        if (!Intrinsics.areEqual(img, song.img)) {
            return false;
        }
        if (!Intrinsics.areEqual(videoTime, song.videoTime)) {
            return false;
        }
        if (videoSecondTime != song.videoSecondTime) {
            return false;
        }
        if (!Intrinsics.areEqual(time, song.time)) {
            return false;
        }
        if (!Intrinsics.areEqual(userName, song.userName)) {
            return false;
        }
        if (status != song.status) {
            return false;
        }
        if (isLive != song.isLive) {
            return false;
        }
        if (songListId != song.songListId) {
            return false;
        }
        return orderIndex == song.orderIndex;
    }

    /**
     * Uses the same twelve fields as equals with factor 31, and int overflow simply wraps; null
     * strings add 0. id is multiplied by 31 eleven times, while orderIndex is added last with
     * factor 1, so items differing only by orderIndex 0 and 1 hash one apart. The setters change
     * the hash, so an item should not be changed while it is a key in a hash-based collection.
     */
    @Override
    public int hashCode() {
        int hashCode = id * 31;
        String videoId = this.videoId;
        int i = 0;
        int hashCode2 = (hashCode + (videoId != null ? videoId.hashCode() : 0)) * 31;
        String videoName = this.videoName;
        int hashCode3 = (hashCode2 + (videoName != null ? videoName.hashCode() : 0)) * 31;
        String img = this.img;
        int hashCode4 = (hashCode3 + (img != null ? img.hashCode() : 0)) * 31;
        String videoTime = this.videoTime;
        int hashCode5 = (((hashCode4 + (videoTime != null ? videoTime.hashCode() : 0)) * 31) + videoSecondTime) * 31;
        String time = this.time;
        int hashCode6 = (hashCode5 + (time != null ? time.hashCode() : 0)) * 31;
        String userName = this.userName;
        if (userName != null) {
            i = userName.hashCode();
        }
        return ((((((((hashCode6 + i) * 31) + status) * 31) + isLive) * 31) + songListId) * 31) + orderIndex;
    }

    /**
     * Returns false for every item, whatever its status.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Prints each compared field in declaration order; internalSongType is left out.
     */
    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("YouTubeSongItem(id=");
        sb.append(id);
        sb.append(", videoId=");
        sb.append(videoId);
        sb.append(", videoName=");
        sb.append(videoName);
        sb.append(", img=");
        sb.append(img);
        sb.append(", videoTime=");
        sb.append(videoTime);
        sb.append(", videoSecondTime=");
        sb.append(videoSecondTime);
        sb.append(", time=");
        sb.append(time);
        sb.append(", userName=");
        sb.append(userName);
        sb.append(", status=");
        sb.append(status);
        sb.append(", isLive=");
        sb.append(isLive);
        sb.append(", songListId=");
        sb.append(songListId);
        sb.append(", orderIndex=");
        sb.append(orderIndex);
        sb.append(')');
        return sb.toString();
    }
}
