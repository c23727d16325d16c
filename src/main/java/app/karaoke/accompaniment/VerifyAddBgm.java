/*
 * Immutable value object for one song in a background-music verification request. Gson serializes
 * its six fields under the short JSON keys set by SerializedName. It has field-by-field equality
 * and a hash code, so instances compare by value in lists and hashed collections.
 */
package app.karaoke.accompaniment;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyAddBgm {
    @com.google.gson.annotations.SerializedName("a")
    private final String songName;
    @com.google.gson.annotations.SerializedName("b")
    private final int recordId;
    @com.google.gson.annotations.SerializedName("c")
    private final int songId;
    @com.google.gson.annotations.SerializedName("f")
    private final int songType;
    @com.google.gson.annotations.SerializedName("h")
    private final int userRecord;
    @com.google.gson.annotations.SerializedName("j")
    private final int orgRecordId;

    public VerifyAddBgm(String songName, int recordId, int songId, int songType, int userRecord, int orgRecordId) {
        this.songName = songName;
        this.recordId = recordId;
        this.songId = songId;
        this.songType = songType;
        this.userRecord = userRecord;
        this.orgRecordId = orgRecordId;
    }

    /**
     * Two instances are equal only when all six fields match. songName is compared with the
     * null-safe Intrinsics.areEqual, and the integers are compared directly, in declaration order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VerifyAddBgm)) {
            return false;
        }
        VerifyAddBgm other = (VerifyAddBgm) o;
        if (!Intrinsics.areEqual(songName, other.songName)) {
            return false;
        }
        if (recordId != other.recordId) {
            return false;
        }
        if (songId != other.songId) {
            return false;
        }
        if (songType != other.songType) {
            return false;
        }
        if (userRecord != other.userRecord) {
            return false;
        }
        return orgRecordId == other.orgRecordId;
    }

    @Override
    public int hashCode() {
        // The standard 31-multiplier hash over the same fields in the same order as equals, so
        // equal objects hash alike. Integer overflow simply wraps around.
        return ((((songName.hashCode() * 31 + recordId) * 31 + songId) * 31 + songType) * 31 + userRecord) * 31
                + orgRecordId;
    }

    @Override
    public String toString() {
        // The printed text uses the class name VerifyAddBGM and lists all six fields in
        // declaration order.
        return new StringBuilder("VerifyAddBGM(songName=").append(songName).append(", recordId=")
                .append(recordId).append(", songId=").append(songId).append(", songType=").append(songType)
                .append(", userRecord=").append(userRecord).append(", orgRecordId=").append(orgRecordId)
                .append(')').toString();
    }
}
