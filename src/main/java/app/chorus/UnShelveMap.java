/*
 * Serializable holder of two string-to-integer maps, one keyed for song ids and one for record
 * ids, plus two text fields named tintShare and tintKSong. It is filled only through its
 * constructor and has value equality over all four fields.
 */
package app.chorus;

import java.io.Serializable;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class UnShelveMap implements Serializable {
    /**
     * The references are final, but the maps are stored exactly as passed, so later changes by the
     * caller show through here.
     */
    public final Map<String, Integer> songIdsMap;
    public final Map<String, Integer> recordIdsMap;

    /**
     * These two fields are public and mutable, so changing them after the object is used as a hash
     * key changes its hash.
     */
    public String tintShare;
    public String tintKSong;

    public UnShelveMap(Map<String, Integer> songsMap, Map<String, Integer> recordsMap, String tintShare, String tintKSong) {
        this.songIdsMap = songsMap;
        this.recordIdsMap = recordsMap;
        this.tintShare = tintShare;
        this.tintKSong = tintKSong;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UnShelveMap)) return false;

        UnShelveMap that = (UnShelveMap) other;
        if (!Intrinsics.areEqual(this.songIdsMap, that.songIdsMap)) return false;
        if (!Intrinsics.areEqual(this.recordIdsMap, that.recordIdsMap)) return false;
        if (!Intrinsics.areEqual(this.tintShare, that.tintShare)) return false;
        if (!Intrinsics.areEqual(this.tintKSong, that.tintKSong)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Both maps must be non-null here: equals accepts nulls through Intrinsics.areEqual, but
        // hashCode calls the maps' hashCode directly and would throw NullPointerException.
        int result = songIdsMap.hashCode();
        result = result * 31 + recordIdsMap.hashCode();
        result = result * 31 + (tintShare == null ? 0 : tintShare.hashCode());
        return result * 31 + (tintKSong == null ? 0 : tintKSong.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("UnShelveMap(songIdsMap=");
        builder.append(songIdsMap).append(", ");
        builder.append("recordIdsMap=").append(recordIdsMap).append(", ");
        builder.append("tintShare=").append(tintShare).append(", ");
        StringBuilder tail = builder.append("tintKSong=");
        return tail.append(tintKSong).append(')').toString();
    }
}
