/*
 * Immutable Gson-mapped pair of a song id and a song type, compared and hashed by value so that
 * equal keys match in lists and hash-based collections.
 */
package app.melnevel;

import util.ObjectPrinter;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SongKey {

    @SerializedName("songId")
    private final String songId;

    @SerializedName("songType")
    private final int songType;

    public SongKey(String songId, int songType) {
        this.songId = songId;
        this.songType = songType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SongKey)) {
            return false;
        }
        SongKey songKey = (SongKey) obj;
        return Intrinsics.areEqual(this.songId, songKey.songId) && this.songType == songKey.songType;
    }

    @Override
    public int hashCode() {
        // Needs a non-null songId, though equals accepts null; for songId "a" (hash 97) and type 2
        // this gives 97*31+2 = 3009.
        return (this.songId.hashCode() * 31) + this.songType;
    }

    @Override
    public String toString() {
        StringBuilder builder = android.support.v4.media.StringBuilderFactory.create("GetStarInfo(songId=");
        builder.append(this.songId);
        builder.append(", songType=");
        return ObjectPrinter.finish(builder, this.songType, ')');
    }
}
