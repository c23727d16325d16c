/*
 * Gson model of one user's chorus recording. toRecordInfo converts it into a SongInfo,
 * getLimitSongType supplies its limit type, and equals, hashCode and toString give value semantics
 * over all eight fields.
 */
package app.chorus;

import app.data.SongInfo;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class UserChorus implements SongTypeLimited {
    @SerializedName("a2")
    private String recordId;
    @SerializedName("a3")
    private String userId;
    @SerializedName("a7")
    private String songId;
    @SerializedName("a8")
    private String userName;
    @SerializedName("a10")
    private String songName;
    @SerializedName("a12")
    private String recordDate;
    @SerializedName("a13")
    private int lrcType;
    /**
     * Boxed, so a missing key leaves null; getLimitSongType turns that null into 0, while equals
     * and hashCode still tell null apart from an explicit 0.
     */
    @SerializedName("limitSongType")
    private Integer songLimit;

    /**
     * Copies six fields into a fresh SongInfo; recordDate and songLimit are not carried over.
     */
    public final SongInfo toRecordInfo() {
        SongInfo info = new SongInfo();
        info.setRecordId(recordId);
        info.setSongId(songId);
        info.setUserId(userId);
        info.setNickName(userName);
        info.setSongName(songName);
        info.setLrcType(lrcType);
        return info;
    }

    @Override
    public int getLimitSongType() {
        return songLimit != null ? songLimit.intValue() : 0;
    }

    /**
     * Compares all eight fields; Intrinsics.areEqual treats two nulls as equal and otherwise calls
     * equals, so records with matching missing fields still compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof UserChorus)) {
            return false;
        } else {
            UserChorus other = (UserChorus) o;
            if (!Intrinsics.areEqual(this.recordId, other.recordId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.userId, other.userId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.songId, other.songId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.userName, other.userName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.songName, other.songName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.recordDate, other.recordDate)) {
                return false;
            } else if (this.lrcType != other.lrcType) {
                return false;
            } else if (!Intrinsics.areEqual(this.songLimit, other.songLimit)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Like equals, this accepts null fields; a null field hashes to 0.
        int result = this.recordId == null ? 0 : this.recordId.hashCode();
        // Folds each field in the same order that equals checks them, multiplying by 31, so equal
        // records always hash alike.
        result = result * 31 + (this.userId == null ? 0 : this.userId.hashCode());
        result = result * 31 + (this.songId == null ? 0 : this.songId.hashCode());
        result = result * 31 + (this.userName == null ? 0 : this.userName.hashCode());
        result = result * 31 + (this.songName == null ? 0 : this.songName.hashCode());
        result = result * 31 + (this.recordDate == null ? 0 : this.recordDate.hashCode());
        result = result * 31 + this.lrcType;
        result = result * 31 + (this.songLimit == null ? 0 : this.songLimit.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists every field by name; null fields print as "null".
        StringBuilder builder = new StringBuilder();
        builder.append("UserChorus(recordId=").append(this.recordId)
                .append(", userId=").append(this.userId)
                .append(", songId=").append(this.songId)
                .append(", userName=").append(this.userName)
                .append(", songName=").append(this.songName)
                .append(", recordDate=").append(this.recordDate)
                .append(", lrcType=").append(this.lrcType)
                .append(", songLimit=").append(this.songLimit)
                .append(')');
        return builder.toString();
    }
}
