package lyric.parse;

import com.daldatia.ScoreEngine.NoteInfo;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a note to its key values: start time relative to the offset,
 * eighth_tone, h_tag, f_tag, gender and reserved.
 */
public final class NoteKeyMapper extends Lambda implements Function1 {
    public final LyricTrack lyricParser;

    public NoteKeyMapper(LyricTrack it) {
        super(1);
        this.lyricParser = it;
    }

    @Override
    public Object invoke(Object o) {
        NoteInfo it = (NoteInfo) o;
        Intrinsics.checkNotNullParameter(it, "it");
        // The start time is taken relative to the parser offset, so notes from sources with
        // different offsets can be compared.
        return CollectionsKt.listOf(new Integer[]{it.start_time - lyricParser.getOffset(), it.eighth_tone, it.h_tag, it.f_tag, it.gender, it.reserved});
    }
}
