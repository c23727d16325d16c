/*
 * Maps the server's pull-off-shelves answer for one song or record to the response the
 * add-accompaniment flow continues with. When isSongMatched reports a match for isChorus, songId
 * and recordId, the response becomes an error carrying the shelf map's tintKSong. Otherwise the
 * record passes through unchanged.
 */
package app.task2;

import app.chorus.BaseResponse2;

import app.chorus.PullOffShelvesRecord;

import app.chorus.UnShelveMap;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

public final class ExistingRecordFilter implements Function {

    public final boolean isChorus;
    public final String songId;
    public final String recordId;
    public final UnShelveMap resultMap;

    public ExistingRecordFilter(boolean isChorus, String songId, String recordId, UnShelveMap resultMap) {
        this.isChorus = isChorus;
        this.songId = songId;
        this.recordId = recordId;
        this.resultMap = resultMap;
    }

    @Override
    public final Object apply(Object obj) {
        boolean isChorus = this.isChorus;
        final String songId = this.songId;
        final String recordId = this.recordId;
        final UnShelveMap map = this.resultMap;
        final PullOffShelvesRecord record = (PullOffShelvesRecord) obj;
        final BaseResponse2 it = record;

        // Each Intrinsics check throws a NullPointerException on null, so missing ids fail the
        // stream instead of reaching isSongMatched.
        Intrinsics.checkNotNullParameter(map, "$map");
        Intrinsics.checkNotNullParameter(it, "it");
        Intrinsics.checkNotNullExpressionValue(songId, "songId");
        Intrinsics.checkNotNullExpressionValue(recordId, "recordId");

        final boolean isOnLine = record.isSongMatched(isChorus, songId, recordId);
        return isOnLine ? BaseResponse2.createError(map.tintKSong) : it;
    }
}
