package app.player;

import com.daldatia.ScoreEngine.LyricLine;
import com.daldatia.page.kuro.karaoke.common.LyricScoreState;

import kotlin.collections.CollectionsKt;
import lyric.parse.LyricParser;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Parses the lyric files off the caller's thread and stores lyrics, duet scores and the lyric time
 * range in the view model's score data.
 */
public final class LyricsLoadTask implements Callable {
    public final boolean skipLyricFilter;
    public final List lrcFiles;
    public final KaraokePlayerViewModel viewModel;
    public final int lyricType;

    public LyricsLoadTask(int lyricType, boolean skipLyricFilter, List lrcFiles, KaraokePlayerViewModel karaokePlayerViewModel) {
        this.lyricType = lyricType;
        this.skipLyricFilter = skipLyricFilter;
        this.lrcFiles = lrcFiles;
        this.viewModel = karaokePlayerViewModel;
    }

    @Override
    public final Object call() {
        int lyricType = this.lyricType;
        boolean skipLyricFilter = this.skipLyricFilter;
        List lrcFiles = this.lrcFiles;
        KaraokePlayerViewModel karaokePlayerViewModel = this.viewModel;
        boolean filterLyrics = false;
        // Filtering is requested only for lyric types 0, 1 and 6, and never when the caller asks
        // to skip it.
        if (!skipLyricFilter) {
            if (lyricType == 0 || 1 == lyricType || 6 == lyricType) {
                filterLyrics = true;
            }
        }
        // The first and second lyric files are optional; a list shorter than two passes null for
        // the missing ones.
        LyricParser lyricParser = new LyricParser(lyricType, (String) CollectionsKt.getOrNull(lrcFiles, 0), (String) CollectionsKt.getOrNull(lrcFiles, 1), 0, filterLyrics, 0, 0, 104);
        List<LyricLine> lyrics = lyricParser.getLyrics();
        int duetScoreA = lyricParser.getDuetScoreA();
        int duetScoreB = lyricParser.getDuetScoreB();
        long lyricStart = lyricParser.getLyricStart();
        long lyricEnd = lyricParser.getLyricEnd();
        // The score context must be set before the duet scores and lyric range, which are written
        // into the same score state.
        karaokePlayerViewModel.getScoreData().setScoreContext(lyrics, null, null, 0, 0, lyricParser.haveDuet, lyricType, false, 1);
        karaokePlayerViewModel.getScoreData().setDuetScores(duetScoreA, duetScoreB);
        LyricScoreState scoreData = karaokePlayerViewModel.getScoreData();
        scoreData.lyricStart = lyricStart;
        scoreData.lyricEnd = lyricEnd;
        return lyrics;
    }
}
