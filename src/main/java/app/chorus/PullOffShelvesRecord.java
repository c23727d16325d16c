/*
 * Reply model holding a string of song ids, a string of record ids, two tint strings and three
 * optional level limits. isSongMatched tests one id against the matching id string, and
 * saveRestraintLevels copies the levels that are present into GamePrefs. Both act only when
 * isSuccess holds. equals, hashCode and toString cover all seven fields.
 */
package app.chorus;

import app.util.GamePrefs;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PullOffShelvesRecord extends BaseResponse2 {
    private String songIds;
    private String recordIds;
    private String tintShare;
    private String tintKSong;
    private Integer levelRestraint;
    private Integer userRecordLevel;
    private Integer songOrderLevel;

    /**
     * Uses the record id string when matchRecord is true and the song id string otherwise. The
     * test is a case-sensitive substring search, so with recordIds "123,456" the id "23" matches.
     * A null id string leaves matched null, which Boolean.TRUE.equals turns into false.
     */
    public final boolean isSongMatched(boolean matchRecord, String songId, String recordId) {
        if (isSuccess()) {
            Boolean matched = null;
            if (matchRecord) {
                if (recordIds != null) {
                    matched = StringsKt.contains(recordIds, recordId, false);
                }
            } else {
                if (songIds != null) {
                    matched = StringsKt.contains(songIds, songId, false);
                }
            }
            return Boolean.TRUE.equals(matched);
        } else {
            return false;
        }
    }

    /**
     * Each non-null level is written under its own key. A null level, or a failed reply, leaves
     * the stored value untouched because no put happens.
     */
    public final void saveRestraintLevels() {
        if (isSuccess()) {
            if (levelRestraint != null) {
                GamePrefs.putInt2("KURO_CONFIG_LOCAL_SONG_CHORUS_LEVEL_RESTRAINT", levelRestraint);
            }
            if (userRecordLevel != null) {
                GamePrefs.putInt2("KURO_CONFIG_USER_RECORD_LEVEL_RESTRAINT", userRecordLevel);
            }
            if (songOrderLevel != null) {
                GamePrefs.putInt2("KURO_CONFIG_SONG_ORDER_LEVEL_RESTRAINT", songOrderLevel);
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PullOffShelvesRecord)) {
            return false;
        } else {
            PullOffShelvesRecord pullOffShelvesRecord = (PullOffShelvesRecord) other;
            // Compares the seven own fields with null-aware equality; inherited BaseResponse2
            // state is not compared.
            return Intrinsics.areEqual(songIds, pullOffShelvesRecord.songIds) &&
                    Intrinsics.areEqual(recordIds, pullOffShelvesRecord.recordIds) &&
                    Intrinsics.areEqual(tintShare, pullOffShelvesRecord.tintShare) &&
                    Intrinsics.areEqual(tintKSong, pullOffShelvesRecord.tintKSong) &&
                    Intrinsics.areEqual(levelRestraint, pullOffShelvesRecord.levelRestraint) &&
                    Intrinsics.areEqual(userRecordLevel, pullOffShelvesRecord.userRecordLevel) &&
                    Intrinsics.areEqual(songOrderLevel, pullOffShelvesRecord.songOrderLevel);
        }
    }

    public final String getSongIds() {
        return songIds;
    }

    public final String getRecordIds() {
        return recordIds;
    }

    public final String getTintShare() {
        return tintShare;
    }

    public final String getTintKSong() {
        return tintKSong;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals with multiplier 31, counting a null as 0.
        // For example, with only songIds set, the result is songIds.hashCode() * 31^6 in wrapping
        // int arithmetic.
        int result = (songIds == null ? 0 : songIds.hashCode()) * 31;
        result = (result + (recordIds == null ? 0 : recordIds.hashCode())) * 31;
        result = (result + (tintShare == null ? 0 : tintShare.hashCode())) * 31;
        result = (result + (tintKSong == null ? 0 : tintKSong.hashCode())) * 31;
        result = (result + (levelRestraint == null ? 0 : levelRestraint.hashCode())) * 31;
        result = (result + (userRecordLevel == null ? 0 : userRecordLevel.hashCode())) * 31;
        return result + (songOrderLevel == null ? 0 : songOrderLevel.hashCode());
    }

    @Override
    public String toString() {
        // Null fields print as "null", because StringBuilder.append writes that text for a null
        // String or Integer.
        StringBuilder sb = new StringBuilder();
        sb.append("PullOffShelvesRecord(");
        sb.append("songIds=");
        sb.append(songIds);
        sb.append(", ");
        sb.append("recordIds=");
        sb.append(recordIds);
        sb.append(", ");
        sb.append("tintShare=");
        sb.append(tintShare);
        sb.append(", ");
        sb.append("tintKSong=");
        sb.append(tintKSong);
        sb.append(", ");
        sb.append("levelRestraint=");
        sb.append(levelRestraint);
        sb.append(", ");
        sb.append("userRecordLevel=");
        sb.append(userRecordLevel);
        sb.append(", ");
        sb.append("songOrderLevel=");
        sb.append(songOrderLevel);
        sb.append(')');
        return sb.toString();
    }
}
