/*
 * Mutable progress record that updateForPosition refreshes in place and returns. It yields the
 * current lyric line, the remaining time and a tip (flags plus a target time or countdown) for the
 * widgets that showScorePart feeds. State carries across calls: the previous position picks the
 * search method, and a position that matches no line keeps the previous line.
 */
package com.daldatia.page.kuro.karaoke.common;

import com.daldatia.ScoreEngine.LyricLine;

import app.audio3.Logger2;
import app.audio3.Utils;

import java.util.List;

public class PlaybackProgress {
    public int lineIndex;
    public int countdownSeconds;
    public long position;
    public long lineRemaining;
    public long tipTarget;
    public int tipFlags;
    public int noteIndex;
    public int sentenceIndex;
    public long lineEnd;

    public long gapLength, nextLineStart;

    /**
     * lineRemaining is not reset here; it is recomputed on the next update that has a state.
     */
    public void reset() {
        position = 0L;
        lineIndex = 0;
        tipFlags = 0;
        tipTarget = 0L;
        countdownSeconds = 0;
        sentenceIndex = 0;
        noteIndex = 0;
        gapLength = 0L;
        lineEnd = 0L;
        nextLineStart = 0L;
    }

    public PlaybackProgress updateForPosition(LyricScoreState lyricScoreState, boolean jumpMode, long position) {
        long oldPosition = this.position;
        this.position = position;
        if (null != lyricScoreState) {
            lineRemaining = lyricScoreState.totalDuration - position;
            if (!lyricScoreState.noLyrics) {
                int index;
                // Moves under 64 ms use findLyricIndex; larger jumps, such as seeks, use the
                // binary search below.
                if (Math.abs(position - oldPosition) < 64L) {
                    index = LyricScoreState.findLyricIndex(lyricScoreState.lyrics, position);
                } else {
                    if (Logger2.isLoggingEnabled()) {
                        Logger2.logDebug("com.daldatia.page.kuro.karaoke.common.y", "getClosestLineByPosition: " + position);//此前的位置和现在位置的差值过高
                    }

                    index = -1;
                    List<LyricLine> lines = lyricScoreState.lyrics;
                    if (!Utils.isEmptyList(lines)) {
                        for (int lo = 0, hi = lines.size() - 1; lo <= hi; ) {
                            final int mid = (lo + hi) >>> 1;
                            LyricLine line = lines.get(mid);
                            long s = mid == 0 ? 0 : line.mStartTime;

                            if (position < s) {
                                hi = mid - 1;
                            } else if (position > line.getSentenceEnd()) {
                                lo = mid + 1;
                            } else {
                                index = mid;
                                break;
                            }

                            index = -(lo + 1);
                        }
                    }
                }

                // A found index is clamped to the list. A miss keeps the previous lineIndex and
                // records that line's end and the next line's start, so gapLength is the pause
                // after the current line. On the last line, gapLength keeps its earlier value.
                if (index >= 0) {
                    lineIndex = Utils.clampInt(0, index, lyricScoreState.lyrics.size() - 1);
                } else {
                    final long endTime = lineEnd = lyricScoreState.lyrics.get(lineIndex).mEndTime;

                    if (lineIndex < lyricScoreState.lyrics.size() - 1) {
                        long nextStart = nextLineStart = lyricScoreState.lyrics.get(lineIndex + 1).mStartTime;
                        gapLength = nextStart - endTime;
                    }
                }

                // tipFlags is rebuilt on each call, but tipTarget and countdownSeconds keep their
                // old values when the chosen branch doesn't set them; the branches are tried in
                // order and the first match wins.
                tipFlags = 0;
                if (position < lyricScoreState.getPlayableEnd()) {
                    // Before the playable end, flags 2 and 4 are set only in jump mode or past
                    // rangeStart; otherwise tipFlags stays 0.
                    if (jumpMode || lyricScoreState.rangeStart < position) {
                        tipTarget = lyricScoreState.getPlayableEnd();
                        tipFlags |= 2;

                        tipFlags |= 4;
                    }
                } else if (position < (lyricScoreState.startTime) + 1000L) {
                    // The countdown uses integer division: startTime 5000 and position 3500 give
                    // (6000 - 3500) / 1000 = 2.
                    countdownSeconds = (int) (((lyricScoreState.startTime + 1000L) - position) / 1000L);
                    tipFlags |= 0x20;

                    tipFlags |= 1;
                } else if (8000L < lyricScoreState.totalDuration - lyricScoreState.endTime && lyricScoreState.endTime < position) {
                    tipTarget = lyricScoreState.totalDuration;//结束
                    tipFlags |= 2;

                    tipFlags |= 0x10;
                } else if (8000L < gapLength && position > lineEnd && position < nextLineStart - lyricScoreState.getSegmentLength()) {
                    tipTarget = nextLineStart - lyricScoreState.getSegmentLength(); // 段长过渡
                    tipFlags |= 2;

                    tipFlags |= 8;
                } else if (8000L < gapLength && position > lineEnd && position < nextLineStart + 1000L /*下一个字幕位置*/) {
                    countdownSeconds = (int) (((nextLineStart + 1000L) - position) / 1000L); // 段落开始前的倒计时
                    tipFlags |= 0x20;

                    tipFlags |= 1;
                } else {
                    tipFlags |= 1;
                }
            }
        }
        return this;
    }
}
