/*
 * Callable behind KaraokePlayerViewModel.loadLyrics: it parses up to two lyric files, writes the
 * lines, duet types and time range into the view model's shared score state, and returns the
 * parsed lines.
 */
package app.player;

import com.daldatia.ScoreEngine.LyricLine;
import com.daldatia.page.kuro.karaoke.common.LyricScoreState;

import kotlin.collections.CollectionsKt;
import lyric.parse.LyricTrack;

import java.util.List;
import java.util.concurrent.Callable;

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
        // Filtering applies only to types 0, 1 and 6 when skipLyricFilter is false. For example,
        // type 1 with skip false filters, while type 2 never does.
        boolean filterLyrics = false;
        if (!skipLyricFilter) {
            if (lyricType == 0 || 1 == lyricType || 6 == lyricType) {
                filterLyrics = true;
            }
        }
        // getOrNull yields null for a missing index, so one file gives a null second source and an
        // empty list gives null for both.
        LyricTrack lyricParser = new LyricTrack(lyricType, (String) CollectionsKt.getOrNull(lrcFiles, 0), (String) CollectionsKt.getOrNull(lrcFiles, 1), 0, filterLyrics, 0, 0);
        List<LyricLine> lyrics = lyricParser.getLyricLines();
        int duetScoreA = lyricParser.getPrimaryType();
        int duetScoreB = lyricParser.getSecondaryType();
        long lyricStart = lyricParser.getStartTime();
        long lyricEnd = lyricParser.getEndTime();
        // The boolean here is true only when the parser counts more than one source.
        karaokePlayerViewModel.getScoreData().setScoreContext(lyrics, null, null, 0, 0, lyricParser.countSources() > 1, lyricType, false, 1);
        karaokePlayerViewModel.getScoreData().setDuetScores(duetScoreA, duetScoreB);
        LyricScoreState scoreData = karaokePlayerViewModel.getScoreData();
        // These fields sit in the single shared state, so each load overwrites the previous range
        // and scores.
        scoreData.rangeStart = lyricStart;
        scoreData.rangeEnd = lyricEnd;
        return lyrics;
    }
}
