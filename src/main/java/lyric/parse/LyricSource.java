/*
 * Declares what a lyric source must supply: time offset, pitch range, singer state, range starts,
 * segment tags, and conversions to NoteInfo and LyricLine lists. LyricParser implements it.
 */
package lyric.parse;

import com.daldatia.ScoreEngine.LyricLine;
import com.daldatia.ScoreEngine.NoteInfo;

import app.lyric.LyricSegment;

import java.util.List;

public interface LyricSource {

    int getTimeOffset();

    int getMaxPitch();

    int getMinPitch();

    int getSingerState();

    int getLastLineStart(int playerType, int desktopLyricsDelay, boolean skipFirstLine);

    int getNextLineStart(int playerType, int desktopLyricsDelay);

    List<LyricSegment> getLyricTags();

    List<NoteInfo> getNoteInfos(int desktopLyricsDelay, int playerType, int audioLintTime);

    List<LyricLine> getLyricLines(int delay, boolean ignoreDelay, int lastBgm, int currentBgm);
}
