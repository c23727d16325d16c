package app.home.recommend;

import com.daldatia.ScoreEngine.NoteInfo;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import lyric.parse.LyricTrack;
import kotlin.Pair;

public final class NoteStartMapper implements Function {
    public final int trackId;

    public NoteStartMapper(int id) {
        this.trackId = id;
    }

    @Override
    public final Object apply(Object obj) {
        Object[] files = (Object[]) obj;
        Intrinsics.checkNotNullParameter(files, "lrcFiles");
        // Elements missing or not of type String become null file arguments.
        Object firstFile = kotlin.collections.ArraysKt.getOrNull(files, 0);
        Object secondFile = kotlin.collections.ArraysKt.getOrNull(files, 1);
        NoteInfo noteInfo;
        LyricTrack trackX = new LyricTrack(trackId, firstFile instanceof String ? (String) firstFile : null,
                secondFile instanceof String ? (String) secondFile : null, 0,
                false, 0, 0);
        noteInfo = (NoteInfo) kotlin.collections.ArraysKt.firstOrNull(trackX.getNotes());

        // The first value is start_time of the note chosen by ArraysKt.firstOrNull, or 0 when that call gives
        // null. The second is the track's lyric lines.
        return new Pair<>((long) (noteInfo != null ? noteInfo.start_time : 0), trackX.getLyricLines());
    }
}
