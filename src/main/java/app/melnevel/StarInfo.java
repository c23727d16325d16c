/*
 * Value holder for a song id, type and star count, filled from JSON by Gson through the serialized
 * names, with null-safe equality, hashing and a readable string.
 */
package app.melnevel;

import kotlin.jvm.internal.Intrinsics;

public final class StarInfo {
    /**
     * No setters exist, so these fields change only through reflection such as Gson
     * deserialization; any of them may be null when its key is absent.
     */
    @com.google.gson.annotations.SerializedName("songId")
    private String songId;
    @com.google.gson.annotations.SerializedName("songType")
    private Integer songType;
    @com.google.gson.annotations.SerializedName("starNum")
    private Integer starNum;

    public final String getSongId() {
        return this.songId;
    }

    public final Integer getSongType() {
        return this.songType;
    }

    public final Integer getStarNum() {
        return this.starNum;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StarInfo)) {
            return false;
        }
        final StarInfo other = (StarInfo) o;
        // Intrinsics.areEqual treats two nulls as equal, so two instances with all fields null
        // compare equal.
        if (!Intrinsics.areEqual(this.songId, other.songId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.songType, other.songType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.starNum, other.starNum)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final String songId = this.songId;
        int n = 0;
        int hashCode = 0;
        if (songId == null) {
            hashCode = 0;
        }
        else {
            hashCode = songId.hashCode();
        }
        final Integer songType = this.songType;
        int hashCode2 = 0;
        if (songType == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = songType.hashCode();
        }
        final Integer starNum = this.starNum;
        if (starNum != null) {
            n = starNum.hashCode();
        }
        // Null fields add 0; for example songId null, songType 2 and starNum 3 give (0 * 31 + 2) *
        // 31 + 3 = 65.
        return (hashCode * 31 + hashCode2) * 31 + n;
    }

    @Override
    public String toString() {
        // Produces text like StarInfo(songId=null, songType=2, starNum=3), with nulls printed as
        // "null".
        final StringBuilder a = android.support.v4.media.StringBuilderFactory.create("StarInfo(songId=");
        a.append(this.songId);
        a.append(", songType=");
        a.append(this.songType);
        a.append(", starNum=");
        a.append(this.starNum);
        a.append(')');
        return a.toString();
    }
}
