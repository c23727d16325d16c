/*
 * Models a room song entry as Gson-mapped string and integer fields and exposes it through the
 * room member interface. Several interface getters return song fields: the nick name is the song
 * id, the sign is the song name and the user id is the song time. A few fields are filled after
 * parsing through setters. toSongInfo copies the record into a KSongInfo, deriving its song type
 * from the source-type code, and equality and hash code rest on iid alone.
 */
package app.live.room;

import app.audio3.HeroCommonManager;
import app.audio3.SongUtil;
import app.audio3.Utils;
import app.chorus.KSongInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import song.SongOrigin;
import song.SongType;

public final class RoomSong implements RoomMember {

    @SerializedName("accompanyTrackType")
    private final String accompanyTrackType;

    @SerializedName("artist_index")
    private final String artist_index;

    @SerializedName("icon")
    private final String icon;

    @SerializedName("isdafe")
    private final String isdafe;

    @SerializedName("liveUserIcon")
    private final String liveUserIcon;

    @SerializedName("liveUserName")
    private final String liveUserName;

    @SerializedName("liveUserSex")
    private final String liveUserSex;

    @SerializedName("liveUserklv")
    private final String liveUserklv;

    @SerializedName("opularityLevel")
    private final String opularityLevel;

    @SerializedName("org_song")
    private final String org_song;

    @SerializedName("org_song_size")
    private final String org_song_size;

    @SerializedName("singer")
    private final String singer;

    @SerializedName("song")
    private final String song;

    @SerializedName("songLrcType")
    private final String songLrcType;

    @SerializedName("songName")
    private final String songName;

    @SerializedName("songSingType")
    private final String songSingType;

    @SerializedName("songSourceType")
    private final String songSourceType;

    @SerializedName("song_id")
    private final String song_id;

    @SerializedName("song_index")
    private final String song_index;

    @SerializedName("song_initial")
    private final String song_initial;

    @SerializedName("timeDifference")
    private final String timeDifference;

    @SerializedName("twSongIdStr")
    private final String twSongIdStr;

    @SerializedName("videoIdStr")
    private final String videoIdStr;

    @SerializedName("ytImageStr")
    private final String ytImageStr;

    @SerializedName("chorusId")
    private final String chorusId;

    @SerializedName("songTime")
    private final String songTime;

    @SerializedName("charmLevel")
    private final String charmLevel;

    @SerializedName("userDecorate")
    private final String userDecorate;

    @Expose(serialize = false, deserialize = false)
    private Integer vehicleId;

    @SerializedName("userDecorate_type")
    private final Integer roomUserDecorateType;

    @Expose(serialize = false, deserialize = false)
    private Integer userPositionMedal;

    @SerializedName("singType")
    private final String singType;

    @SerializedName("subscribeVipLevel")
    private final Integer _subscribeVipLevel;

    @SerializedName("isRecording")
    private final Integer isRecording;

    @Expose(serialize = false, deserialize = false)
    private boolean isOffline;

    @SerializedName("isUserWork")
    private final Integer _isUserWork;

    @SerializedName("chorus")
    private final Integer _chorus;

    @SerializedName("userYoutube")
    private final Integer userYoutube;

    @SerializedName("isYoutubeLiveMode")
    private final Integer youtubeLiveMode;

    @SerializedName("android_song_type")
    private final Integer internalSongType;

    @Expose(serialize = false, deserialize = false)
    private String userMedalUrl;

    @Expose(serialize = false, deserialize = false)
    private transient String roomUserId = "0";

    @Expose(serialize = false, deserialize = false)
    private long iid;

    // Each set bit of the two masks replaces the matching argument by its default value;
    // opularityLevel, org_song_size and songSingType are always left empty.
    public RoomSong(String accompanyTrackType,
                    String artist_index,
                    String icon,
                    String isdafe,
                    String liveUserIcon,
                    String liveUserName,
                    String liveUserSex,
                    String liveUserklv,
                    String opularityLevel,
                    String org_song,
                    String org_song_size,
                    String singer,
                    String song,
                    String songLrcType,
                    String songName,
                    String songSingType,
                    String songSourceType,
                    String song_id,
                    String song_index,
                    String song_initial,
                    String timeDifference,
                    String twSongIdStr,
                    String videoIdStr,
                    String ytImageStr,
                    String chorusId,
                    String songTime,
                    String charmLevel,
                    String userDecorate,
                    Integer roomUserDecorateType,
                    String singType,
                    Integer _subscribeVipLevel,
                    Integer isRecording,
                    Integer _isUserWork,
                    Integer _chorus,
                    Integer userYoutube,
                    Integer youtubeLiveMode,
                    Integer internalSongType,
                    int defaultsMask,
                    int defaultsMask2
    ) {

        // Example: a first mask of 0x5 nulls accompanyTrackType and icon and keeps artist_index;
        // fields without a mask test always take their argument.
        this.accompanyTrackType = (defaultsMask & 1) != 0 ? null : accompanyTrackType;
        this.artist_index = (defaultsMask & 2) != 0 ? null : artist_index;
        this.icon = (defaultsMask & 4) != 0 ? null : icon;
        this.isdafe = (defaultsMask & 8) != 0 ? null : isdafe;
        this.liveUserIcon = liveUserIcon;
        this.liveUserName = liveUserName;
        this.liveUserSex = liveUserSex;
        this.liveUserklv = liveUserklv;
        this.opularityLevel = null;
        this.org_song = (defaultsMask & 0x200) != 0 ? null : org_song;
        this.org_song_size = null;
        this.singer = singer;
        this.song = (defaultsMask & 0x1000) != 0 ? null : song;
        this.songLrcType = songLrcType;
        this.songName = songName;
        this.songSingType = null;
        this.songSourceType = songSourceType;
        this.song_id = song_id;
        this.song_index = (defaultsMask & 0x40000) != 0 ? null : song_index;
        this.song_initial = (defaultsMask & 0x80000) != 0 ? null : song_initial;
        this.timeDifference = (defaultsMask & 0x100000) != 0 ? null : timeDifference;
        this.twSongIdStr = (defaultsMask & 0x200000) != 0 ? null : twSongIdStr;
        this.videoIdStr = videoIdStr;
        this.ytImageStr = (defaultsMask & 0x800000) != 0 ? null : ytImageStr;
        this.chorusId = (defaultsMask & 0x1000000) != 0 ? null : chorusId;
        this.songTime = songTime;
        this.charmLevel = charmLevel;
        this.userDecorate = userDecorate;
        this.roomUserDecorateType = roomUserDecorateType;
        this.singType = singType;
        // The second mask covers five fields: bit 1 _isUserWork, 2 _chorus, 4 userYoutube, 8
        // youtubeLiveMode and 0x10 internalSongType.
        this._chorus = (defaultsMask2 & 2) != 0 ? null : _chorus;
        this._isUserWork = (defaultsMask2 & 1) != 0 ? null : _isUserWork;
        this.userYoutube = (defaultsMask2 & 4) != 0 ? null : userYoutube;
        // Unlike the other masked fields, this one defaults to 0 rather than null.
        this._subscribeVipLevel = (defaultsMask & 0x40000000) != 0 ? Integer.valueOf(0) : _subscribeVipLevel;
        // 0x80000000 is the int sign bit, still tested correctly by the bitwise and.
        this.isRecording = (defaultsMask & 0x80000000) != 0 ? null : isRecording;
        this.youtubeLiveMode = (defaultsMask2 & 8) != 0 ? null : youtubeLiveMode;
        this.internalSongType = (defaultsMask2 & 0x10) != 0 ? null : internalSongType;
    }

    @Override
    public Integer getUseVehicleId() {
        return this.vehicleId;
    }

    @Override
    public String getCharmValue() {
        // A missing charm level reads as "0"; getLevelMap pairs it with the charm key.
        return this.charmLevel != null ? this.charmLevel : "0";
    }

    @Override
    public String getTitle() {
        return this.liveUserSex;
    }

    @Override
    public Integer getPositionMedal() {
        return this.userPositionMedal;
    }

    /**
     * Copies this record into a fresh KSongInfo. The song id starts as getNickName, that is
     * song_id, and only the LOC and PC sources replace it with the song field.
     */
    public final KSongInfo toSongInfo() {
        int songType;
        KSongInfo kSongInfo = new KSongInfo();
        kSongInfo.setSongId(getNickName());
        // Maps the source origin to a numeric song type: HC 2, USER 60001, YOUTUBE 1, LOC and PC
        // 3, and any other origin, UNKNOWN included, 0.
        switch (getBadge()) {
            case HC:
                songType = 2;
                break;

            case USER:
                songType = 60001;
                break;

            case YOUTUBE:
                songType = 1;
                break;
            case LOC:
            case PC:
                kSongInfo.setSongId(song);
                songType = 3;
                break;

            default:
                songType = 0;
                break;
        }
        kSongInfo.setSongType(songType);
        // getRole2 parses songLrcType, falling back to 4.
        kSongInfo.setLrcType(getRole2());
        kSongInfo.setRecordId(chorusId);
        kSongInfo.setSongChannelType(Utils.parseIntOrZero(accompanyTrackType));
        kSongInfo.setSongName(songName);
        kSongInfo.setSinger(singer);
        kSongInfo.setSongSrc(song);
        kSongInfo.setSongIndex(song_index);
        kSongInfo.setArtistIndex(artist_index);
        kSongInfo.setSupportScore(kSongInfo.getDuration() == 0 ? 1 : 0);
        kSongInfo.setIconPath(icon);
        kSongInfo.setYouTubeVideoId(videoIdStr);
        kSongInfo.setYouTubeLrcOffset(Utils.parseFloatOrZero(timeDifference));
        // A null original-song value becomes the empty id.
        String orgSong = org_song;
        if (orgSong == null) {
            orgSong = "";
        }
        kSongInfo.setId(orgSong);
        kSongInfo.setSongInitialIndex(song_initial);
        kSongInfo.setSongTime(songTime);
        SongType internalType = null;
        // Linear search for the SongType whose code equals internalSongType; a null or unmatched
        // code gives UNKNOWN.
        for (SongType type : SongType.values()) {
            if (internalSongType != null && internalSongType.intValue() == type.getType()) {
                internalType = type;
                break;
            }
        }
        if (internalType == null) {
            internalType = SongType.UNKNOWN;
        }
        kSongInfo.setInternalSongType(internalType);
        // The play flag follows youtubeLiveMode being exactly 1.
        SongUtil.setPlayFlag(kSongInfo, isYoutubeLiveMode());
        return kSongInfo;
    }

    /**
     * Builds a two-entry read-only map: roomUserId to getNickname, and the helper's charm key to
     * the charm value. Should both keys be equal, the later charm entry wins.
     */
    public final Map<String, String> getLevelMap() {
        Pair<String, String>[] pairs = new Pair[2];
        pairs[0] = new Pair<>(this.roomUserId, getNickname());
        pairs[1] = new Pair<>(RoomUser2.RoomUserHelper.getCharmKey(this), getCharmValue());
        return MapsKt.mapOf(pairs);
    }

    @Override
    public SongOrigin getBadge() {
        SongOrigin badge = null;
        for (SongOrigin origin : SongOrigin.values()) {
            if (Intrinsics.areEqual(String.valueOf(origin.getType()), songSourceType)) {
                badge = origin;
                break;
            }
        }
        if (badge == null) {
            badge = SongOrigin.UNKNOWN;
        }
        return badge;
    }

    public String getSinger() {
        return singer;
    }

    @Override
    public boolean isOffline() {
        return isOffline;
    }

    @Override
    public boolean isMuted() {
        // Delegates to the helper's following check on this record.
        return RoomUser2.RoomUserHelper.isFollowing(this);
    }

    @Override
    public String getNickName() {
        // A null song_id reads as "0"; toSongInfo and toString use this as the song id.
        return song_id != null ? song_id : "0";
    }

    @Override
    public String getAvatarUrl() {
        // Returns the helper's charm key for this record, the same key getLevelMap uses.
        return RoomUser2.RoomUserHelper.getCharmKey(this);
    }

    @Override
    public long getTimestamp() {
        return iid;
    }

    @Override
    public RoomUserType getRole() {
        return RoomUser2.RoomUserHelper.findUserRole(this);
    }

    @Override
    public boolean updateRole(RoomUserType roomUserType, boolean skipFollowCheck) {
        // Compares against the current user's type read from the room model companion.
        return isVisibleTo(skipFollowCheck, roomUserType, RoomModel.companion.getCurrentUserType());
    }

    public final boolean isVisibleTo(boolean skipFollowCheck, RoomUserType roomUserType, RoomUserType roomUserTypeSelf) {
        Intrinsics.checkNotNullParameter(roomUserType, "roomUserType");
        Intrinsics.checkNotNullParameter(roomUserTypeSelf, "roomUserTypeSelf");
        // True when the given type orders before the current user's type, or, unless the follow
        // check is skipped, when the helper reports following and Visitor orders before the
        // current type.
        return roomUserType.compareTo(roomUserTypeSelf) < 0 || (!skipFollowCheck && RoomUser2.RoomUserHelper.isFollowing(this) && RoomUserType.Visitor.INSTANCE.compareTo(roomUserTypeSelf) < 0);
    }

    @Override
    public String getUserId() {
        // The user id here is the songTime field, also copied into KSongInfo.
        return songTime;
    }

    @Override
    public boolean isMuted2() {
        Integer recording = this.isRecording;
        // Only an isRecording of exactly 1 counts; null or any other value gives false.
        return recording != null && recording.intValue() == 1;
    }

    @Override
    public boolean isOwner() {
        Integer youtube = this.userYoutube;
        return youtube != null && youtube.intValue() == 1;
    }

    @Override
    public boolean isOnline() {
        // Fixed at true; the offline flag is read separately through isOffline.
        return true;
    }

    @Override
    public boolean isVip() {
        // True only for a singType of exactly "1"; null gives false.
        return Intrinsics.areEqual("1", singType);
    }

    @Override
    public void setOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    public final boolean isYoutubeLiveMode() {
        Integer liveMode = this.youtubeLiveMode;
        return liveMode != null && 1 == liveMode.intValue();
    }

    @Override
    public boolean equals(Object obj) {
        // Two songs with equal iid are equal, otherwise Object identity decides; songs whose iid
        // was never set both hold 0 and so compare equal.
        if (obj != null) {
            RoomSong roomSong = obj instanceof RoomSong ? (RoomSong) obj : null;
            if (roomSong != null && iid == roomSong.iid) {
                return true;
            }
            return super.equals(obj);
        }
        return false;
    }

    public void setIid(long iid) {
        this.iid = iid;
    }

    @Override
    public String getAvatarUrl2() {
        return videoIdStr;
    }

    @Override
    public int getRole2() {
        Integer lrcType;
        String lrcTypeText = songLrcType;
        // Missing or non-numeric text gives 4, so "2" returns 2 and "x" returns 4.
        if (lrcTypeText == null || (lrcType = StringsKt.toIntOrNull(lrcTypeText)) == null) {
            return 4;
        }
        return lrcType.intValue();
    }

    @Override
    public String getRoomUserIcon() {
        return this.liveUserIcon;
    }

    @Override
    public String getRoomUserId() {
        return this.roomUserId;
    }

    @Override
    public String getRoomUserName() {
        return this.liveUserName;
    }

    public void setRoomUserId(String roomUserId) {
        // Rejects null, keeping the field non-null for its use as a map key.
        Intrinsics.checkNotNullParameter(roomUserId, "<set-?>");
        this.roomUserId = roomUserId;
    }

    @Override
    public Integer getColor() {
        // Holds the subscribe VIP level, 0 when its constructor mask bit was set; isSubscribeVip
        // reads it.
        return this._subscribeVipLevel;
    }

    @Override
    public int hashCode() {
        long id = iid;
        // Folds the high and low 32 bits of iid, matching equals so that equal songs hash alike.
        return (int) (id ^ (id >>> 32));
    }


    public final void setUserMedalUrl(String userMedalUrl) {
        this.userMedalUrl = userMedalUrl;
    }

    @Override
    public String getSign() {
        return this.songName;
    }

    @Override
    public String getNickname() {
        // A missing liveUserklv reads as "1"; this is the value stored under roomUserId in
        // getLevelMap.
        return this.liveUserklv != null ? this.liveUserklv : "1";
    }

    public final void setUserPositionMedal(Integer userPositionMedal) {
        this.userPositionMedal = userPositionMedal;
    }

    public final void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }
    @Override
    public boolean isSubscribeVip() {
        // Passes the subscribe VIP level from getColor to the shared helper together with false
        // and 2.
        return HeroCommonManager.isAutoRecordEnabledOrDefault(getColor(), false, 2);
    }
    @Override
    public String getMedalUrl() {
        return this.userMedalUrl;
    }

    @Override
    public String toString() {
        // trimIndent strips the shared leading spaces, leaving one label per line.
        return StringsKt.trimIndent("RoomSong\n            iid: " + iid + "\n            roomSongId: " + getNickName() + "\n            roomSongName: " + songName + "\n            roomSongSinger: " + singer + "\n            roomSongSourceType: " + getBadge() + "\n            roomSongLrcType: " + getRole2() + "\n            roomUserId: " + roomUserId + "\n            roomUserName: " + liveUserName + "\n        ");
    }

    @Override
    public String getTag() {
        return this.userDecorate;
    }

    @Override
    public boolean checkRecordType(int recordType, Long recordId) {
        // Only the record id is compared; recordType does not affect the result, and a null id
        // gives false.
        return recordId != null && this.iid == recordId.longValue();
    }
}
