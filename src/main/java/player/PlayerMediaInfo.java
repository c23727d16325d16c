/*
 * Carries the details of one playable recording between components as a serializable value. Every
 * field is final and set once by the constructor. equals, hashCode and toString each cover all
 * nineteen fields in declaration order, so two instances match only when every field matches. The
 * lyric path list is stored as passed, not copied.
 */
package player;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerMediaInfo implements Serializable {

    public final int shareId;

    public final String recordId;

    public final String chorusRecordId;

    public final int recordType;

    public final String songId;

    public final int songType;

    public final boolean isTypeOfficial;

    public final String songName;

    public final String userName;

    public final String userId;

    public final String chorusUserId;

    public final String url;

    public final boolean isYoutube;

    public final String youtubeVideoId;

    public final boolean isMv;

    public final boolean isSongClip;

    /**
     * Boxed so that it may be null; equals treats two nulls as equal and hashCode maps null to 0.
     */
    public final Long duration;

    /**
     * Held by reference, so changing the list after construction changes this instance's equals
     * and hashCode results; it must not change while the instance sits in a hash-based collection.
     */
    public final List<String> lrcPaths;

    public final int lrcType;

    /**
     * Takes every field positionally, with no validation, and any reference argument may be null.
     */
    public PlayerMediaInfo(int shareId, String recordId, String chorusRecordId, int recordType, String songId, int songType, boolean isTypeOfficial, String songName, String userName, String userId, String chorusUserId, String url, boolean isYoutube, String youtubeVideoId, boolean isMv, boolean isSongClip, Long duration, List<String> lrcPaths, int lrcType) {
        this.shareId = shareId;
        this.recordId = recordId;
        this.chorusRecordId = chorusRecordId;
        this.recordType = recordType;
        this.songId = songId;
        this.songType = songType;
        this.isTypeOfficial = isTypeOfficial;
        this.songName = songName;
        this.userName = userName;
        this.userId = userId;
        this.chorusUserId = chorusUserId;
        this.url = url;
        this.isYoutube = isYoutube;
        this.youtubeVideoId = youtubeVideoId;
        this.isMv = isMv;
        this.isSongClip = isSongClip;
        this.duration = duration;
        this.lrcPaths = lrcPaths;
        this.lrcType = lrcType;
    }

    /**
     * Checks fields in declaration order and returns false at the first difference. Reference
     * fields go through Intrinsics.areEqual, which handles null and otherwise calls equals, so the
     * strings, the Long and the list compare by content.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PlayerMediaInfo)) {
            return false;
        } else {
            PlayerMediaInfo item = (PlayerMediaInfo) other;
            if (this.shareId != item.shareId) {
                return false;
            } else if (!Intrinsics.areEqual(this.recordId, item.recordId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.chorusRecordId, item.chorusRecordId)) {
                return false;
            } else if (this.recordType != item.recordType) {
                return false;
            } else if (!Intrinsics.areEqual(this.songId, item.songId)) {
                return false;
            } else if (this.songType != item.songType) {
                return false;
            } else if (this.isTypeOfficial != item.isTypeOfficial) {
                return false;
            } else if (!Intrinsics.areEqual(this.songName, item.songName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.userName, item.userName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.userId, item.userId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.chorusUserId, item.chorusUserId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.url, item.url)) {
                return false;
            } else if (this.isYoutube != item.isYoutube) {
                return false;
            } else if (!Intrinsics.areEqual(this.youtubeVideoId, item.youtubeVideoId)) {
                return false;
            } else if (this.isMv != item.isMv) {
                return false;
            } else if (this.isSongClip != item.isSongClip) {
                return false;
            } else if (!Intrinsics.areEqual(this.duration, item.duration)) {
                return false;
            } else if (!Intrinsics.areEqual(this.lrcPaths, item.lrcPaths)) {
                return false;
            } else {
                return this.lrcType == item.lrcType;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields with the multiplier 31, counting null and false as 0 and true as 1.
        // Trace with shareId 2 and a null recordId: 2*31 = 62, then (62+0)*31 = 1922. Int
        // arithmetic wraps on overflow, which only changes the hash value.
        int result = this.shareId * 31;
        result = (result + (this.recordId == null ? 0 : this.recordId.hashCode())) * 31;
        // Each int field is added right after the preceding reference hash is folded in, so the
        // pair takes two multiplications: ((r + h)*31 + recordType)*31.
        result = ((result + (this.chorusRecordId == null ? 0 : this.chorusRecordId.hashCode())) * 31
            + this.recordType) * 31;
        result = ((result + (this.songId == null ? 0 : this.songId.hashCode())) * 31
            + this.songType) * 31;
        result = (result + (this.isTypeOfficial ? 1 : 0)) * 31;
        result = (result + (this.songName == null ? 0 : this.songName.hashCode())) * 31;
        result = (result + (this.userName == null ? 0 : this.userName.hashCode())) * 31;
        result = (result + (this.userId == null ? 0 : this.userId.hashCode())) * 31;
        result = (result + (this.chorusUserId == null ? 0 : this.chorusUserId.hashCode())) * 31;
        result = (result + (this.url == null ? 0 : this.url.hashCode())) * 31;
        result = (result + (this.isYoutube ? 1 : 0)) * 31;
        result = (result + (this.youtubeVideoId == null ? 0 : this.youtubeVideoId.hashCode())) * 31;
        result = (result + (this.isMv ? 1 : 0)) * 31;
        result = (result + (this.isSongClip ? 1 : 0)) * 31;
        result = (result + (this.duration == null ? 0 : this.duration.hashCode())) * 31;
        // lrcPaths is hashed null-safely, matching equals.
        return ((this.lrcPaths == null ? 0 : this.lrcPaths.hashCode()) + result) * 31
            + this.lrcType;
    }

    @Override
    public String toString() {
        // Lists every field by name in declaration order; null references print as null and the
        // list prints through its own toString.
        return "PlayerMediaInfo(shareId=" + this.shareId + ", recordId="
            + this.recordId + ", chorusRecordId=" + this.chorusRecordId
            + ", recordType=" + this.recordType + ", songId=" + this.songId
            + ", songType=" + this.songType + ", isTypeOfficial="
            + this.isTypeOfficial + ", songName=" + this.songName
            + ", userName=" + this.userName + ", userId=" + this.userId
            + ", chorusUserId=" + this.chorusUserId + ", url=" + this.url
            + ", isYoutube=" + this.isYoutube + ", youtubeVideoId="
            + this.youtubeVideoId + ", isMv=" + this.isMv + ", isSongClip="
            + this.isSongClip + ", duration=" + this.duration
            + ", lrcPaths=" + this.lrcPaths + ", lrcType=" + this.lrcType
            + ')';
    }
}
