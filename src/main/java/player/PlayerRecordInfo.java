/*
 * Value holder for one played record: who posted it, its ids, its audio source as an mp3 address
 * or a YouTube id, some flags, and the Song it came from. The long constructor lets a caller leave
 * any parameter at its default by setting that parameter's bit in a mask. The no-argument
 * constructor sets every bit. equals, hashCode and toString all cover the same fourteen fields in
 * one order. getLimitSongType exposes songLimit through SongTypeLimited.
 */
package player;

import app.audio3.HeroCommonManager;
import app.chorus.SongTypeLimited;
import app.song.Song;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerRecordInfo
implements SongTypeLimited {
    /**
     * Only songName, shareId, recordId, isYoutube, isTypeOfficial and authorityDynamicType are
     * final. The other fields can be reassigned after construction, and such changes alter equals
     * and hashCode.
     */
    public String avatarAddress;
    public String userId;
    public String userNickName;
    public final int shareId;
    public final String recordId;
    public String mp3Url;
    public final boolean isYoutube;
    public String youtubeId;
    public final boolean isTypeOfficial;
    public final int authorityDynamicType;
    public int feature;
    public Song playInfo;
    public Integer songLimit;
    public final String songName;

    // Each set bit of defaultsMask makes the matching parameter take its default value.
    public PlayerRecordInfo(String songName, String avatarAddress, String userId, String userNickName, int shareId,
            String recordId, String mp3Url, boolean isYoutube, String youtubeId, boolean isTypeOfficial,
            int authorityDynamicType, int feature, Song playInfo, Integer songLimit, int defaultsMask) {
        String resolvedYoutubeId = "";
        String resolvedRecordId;
        // Bit 0x20 defaults recordId to "0", not to an empty string like most other strings.
        // PlayerRecordModel.thumbUp routes a "0" record id to addOrDelDynamic instead of addZan3.
        if ((defaultsMask & 0x20) != 0) {
            HeroCommonManager manager = HeroCommonManager.INSTANCE;
            resolvedRecordId = "0";
        } else {
            resolvedRecordId = recordId;
        }
        // youtubeId is "" when bit 0x100 is set and the argument otherwise; a null argument fails
        // the check below.
        if ((defaultsMask & 0x100) == 0) {
            resolvedYoutubeId = youtubeId;
        }
        // Only recordId and youtubeId are checked. A caller that clears bit 0x20 or 0x100 must
        // pass a non-null value, or construction throws. hashCode hashes both fields without a
        // null test because of these checks.
        Intrinsics.checkNotNullParameter(resolvedRecordId, "recordId");
        Intrinsics.checkNotNullParameter(resolvedYoutubeId, "youtubeId");
        // Bit n of the mask, counting from 0, stands for parameter n+1. For example, 0x2 is
        // avatarAddress and 0x2000 is songLimit.
        String resolvedAvatarAddress = (defaultsMask & 2) != 0 ? "" : avatarAddress;
        // userId is the only string that defaults to null rather than an empty string.
        String resolvedUserId = (defaultsMask & 4) != 0 ? null : userId;
        String resolvedUserNickName = (defaultsMask & 8) != 0 ? "" : userNickName;
        int resolvedShareId = (defaultsMask & 0x10) != 0 ? 0 : shareId;
        String resolvedMp3Url = (defaultsMask & 0x40) != 0 ? "" : mp3Url;
        boolean resolvedIsYoutube = (defaultsMask & 0x80) != 0 ? false : isYoutube;
        boolean resolvedIsTypeOfficial = (defaultsMask & 0x200) != 0 ? false : isTypeOfficial;
        int resolvedAuthorityDynamicType = (defaultsMask & 0x400) != 0 ? 0 : authorityDynamicType;
        int resolvedFeature = (defaultsMask & 0x800) == 0 ? feature : 0;
        Integer resolvedSongLimit = (defaultsMask & 0x2000) != 0 ? null : songLimit;
        this.songName = (defaultsMask & 1) != 0 ? "" : songName;
        this.avatarAddress = resolvedAvatarAddress;
        this.userId = resolvedUserId;
        this.userNickName = resolvedUserNickName;
        this.shareId = resolvedShareId;
        this.recordId = resolvedRecordId;
        this.mp3Url = resolvedMp3Url;
        this.isYoutube = resolvedIsYoutube;
        this.youtubeId = resolvedYoutubeId;
        this.isTypeOfficial = resolvedIsTypeOfficial;
        this.authorityDynamicType = resolvedAuthorityDynamicType;
        this.feature = resolvedFeature;
        // playInfo is null when bit 0x1000 is set and the argument otherwise.
        this.playInfo = (defaultsMask & 0x1000) != 0 ? null : playInfo;
        this.songLimit = resolvedSongLimit;
    }

    /**
     * 16383 is 0x3FFF, with bits 0 to 13 set, so all fourteen parameters take their defaults. That
     * gives empty strings, recordId "0", a null userId, playInfo and songLimit, zeros and false.
     */
    public PlayerRecordInfo() {
        this(null, null, null, null, 0, null, null, false, null, false, 0, 0, null, null, 16383);
    }

    /**
     * Reports songLimit through SongTypeLimited. A null songLimit is returned as 0, so here it
     * cannot be told apart from an explicit 0.
     */
    @Override
    public int getLimitSongType() {
        Integer songLimit = this.songLimit;
        return songLimit != null ? songLimit.intValue() : 0;
    }

    /**
     * Compares all fourteen fields in declaration order; areEqual treats two nulls as equal and
     * otherwise uses the field's own equals, including Song's.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerRecordInfo)) {
            return false;
        }
        PlayerRecordInfo info = (PlayerRecordInfo) other;
        if (!Intrinsics.areEqual(this.songName, info.songName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatarAddress, info.avatarAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userId, info.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userNickName, info.userNickName)) {
            return false;
        }
        if (this.shareId != info.shareId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recordId, info.recordId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mp3Url, info.mp3Url)) {
            return false;
        }
        if (this.isYoutube != info.isYoutube) {
            return false;
        }
        if (!Intrinsics.areEqual(this.youtubeId, info.youtubeId)) {
            return false;
        }
        if (this.isTypeOfficial != info.isTypeOfficial) {
            return false;
        }
        if (this.authorityDynamicType != info.authorityDynamicType) {
            return false;
        }
        if (this.feature != info.feature) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playInfo, info.playInfo)) {
            return false;
        }
        return Intrinsics.areEqual(this.songLimit, info.songLimit);
    }

    @Override
    public int hashCode() {
        String songName = this.songName;
        // Folds the same fields that equals compares with multiplier 31, counting nulls as 0 and
        // booleans as 1 or 0, so equal objects hash alike.
        int result = (songName == null ? 0 : songName.hashCode()) * 31;
        String avatarAddress = this.avatarAddress;
        result = (result + (avatarAddress == null ? 0 : avatarAddress.hashCode())) * 31;
        String userId = this.userId;
        result = (result + (userId == null ? 0 : userId.hashCode())) * 31;
        String userNickName = this.userNickName;
        result = ((result + (userNickName == null ? 0 : userNickName.hashCode())) * 31 + this.shareId) * 31;
        // recordId and youtubeId are hashed directly because the constructor's checks keep them
        // non-null.
        result = (result + this.recordId.hashCode()) * 31;
        String mp3Url = this.mp3Url;
        result = (result + (mp3Url == null ? 0 : mp3Url.hashCode())) * 31;
        int isYoutube = this.isYoutube ? 1 : 0;
        result = (result + isYoutube) * 31;
        result = (result + this.youtubeId.hashCode()) * 31;
        int isTypeOfficial = this.isTypeOfficial ? 1 : 0;
        result = (((result + isTypeOfficial) * 31 + this.authorityDynamicType) * 31 + this.feature) * 31;
        Song playInfo = this.playInfo;
        result = (result + (playInfo == null ? 0 : playInfo.hashCode())) * 31;
        Integer songLimit = this.songLimit;
        return result + (songLimit != null ? songLimit.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Lists every field by name; null fields print as "null".
        StringBuilder stringBuilder = new StringBuilder("PlayerRecordInfo(songName=");
        stringBuilder.append(this.songName);
        stringBuilder.append(", avatarAddress=");
        stringBuilder.append(this.avatarAddress);
        stringBuilder.append(", userId=");
        stringBuilder.append(this.userId);
        stringBuilder.append(", userNickName=");
        stringBuilder.append(this.userNickName);
        stringBuilder.append(", shareId=");
        stringBuilder.append(this.shareId);
        stringBuilder.append(", recordId=");
        stringBuilder.append(this.recordId);
        stringBuilder.append(", mp3Url=");
        stringBuilder.append(this.mp3Url);
        stringBuilder.append(", isYoutube=");
        stringBuilder.append(this.isYoutube);
        stringBuilder.append(", youtubeId=");
        stringBuilder.append(this.youtubeId);
        stringBuilder.append(", isTypeOfficial=");
        stringBuilder.append(this.isTypeOfficial);
        stringBuilder.append(", authorityDynamicType=");
        stringBuilder.append(this.authorityDynamicType);
        stringBuilder.append(", feature=");
        stringBuilder.append(this.feature);
        stringBuilder.append(", playInfo=");
        stringBuilder.append(this.playInfo);
        stringBuilder.append(", songLimit=");
        stringBuilder.append(this.songLimit);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
