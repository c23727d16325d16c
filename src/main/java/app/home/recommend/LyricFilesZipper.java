package app.home.recommend;

import com.daldatia.ScoreEngine.LyricLine;

import java.util.List;

import io.reactivex.functions.Function;
import lyric.parse.LyricTrack;
import kotlin.Pair;

/**
 * Parses a record's downloaded lyric files (the first and, for a duet, the second) as the player
 * page does (LyricsLoadTask): the lyric start time and the lines, as the recommend page's lyric
 * pair.
 */
public final class LyricFilesZipper implements Function<Object[], Pair<Long, List<LyricLine>>> {
    public final int lrcType;

    public LyricFilesZipper(int lrcType) {
        this.lrcType = lrcType;
    }

    @Override
    public Pair<Long, List<LyricLine>> apply(Object[] paths) {
        String first = paths.length > 0 ? (String) paths[0] : null;
        String second = paths.length > 1 ? (String) paths[1] : null;
        LyricTrack track = new LyricTrack(lrcType, first, second, 0, true, 0, 0);
        return new Pair<>(track.getStartTime(), track.getLyricLines());
    }
}
