/*
 * Collects lyric lines and converts them into score-engine data: LyricLine objects made of LRCInfo
 * word tokens, and a flat NoteInfo list that ends in a filler note. addLine must be called in
 * playback order, because each new line sets the end time of the line before it and of that line's
 * last word. The male and female counters it keeps drive getSingerState, whose value is stamped on
 * every produced line and note. In getLyricLines and getNoteInfos, positive playerType and
 * desktopLyricsDelay arguments act as lower and upper time bounds on what is emitted.
 */
package lyric.parse;

import com.daldatia.ScoreEngine.LRCInfo;
import com.daldatia.ScoreEngine.LyricLine;
import com.daldatia.ScoreEngine.NoteInfo;

import app.audio3.Utils;
import app.lyric.LyricSegment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class LyricParser implements LyricSource {
    /**
     * Lines in insertion order; every line except the last gets its endTime from the line added
     * after it.
     */
    public final ArrayList<LyricLineInfo> lines;
    /**
     * Counts of M and W lines, updated only by addLine; lines put straight into the list are not
     * counted.
     */
    public       int                      maleCount;
    public       int                      femaleCount;
    /**
     * Returned unchanged by getTimeOffset; the conversions below shift times by their own delay
     * argument instead.
     */
    public final int                      timeOffset;

    public LyricParser(int offset) {
        this.timeOffset = offset;
        lines = new ArrayList<>();
    }

    /**
     * Adds each line through addLine, so the iterable must already be in playback order.
     */
    public final void addLines(Iterable<LyricLineInfo> lines) {
        for (LyricLineInfo line : lines) {
            addLine(line);
        }
    }

    /**
     * 按顺序添加歌词行，自动设置结束时间
     *
     * @param lineInfo 歌词行
     */
    public final void addLine(final LyricLineInfo lineInfo) {
        // Fails at once on a null line, before any counter or neighbouring line is changed.
        Intrinsics.checkNotNullParameter(lineInfo, "lineInfo");

        if (lineInfo.gender == LineGender.M)
            ++this.maleCount;
        else if (lineInfo.gender == LineGender.W) {
            ++this.femaleCount;
        }

        // Provisional end is the start of the line's last word. It becomes Integer.MAX_VALUE when
        // the line has no words or that word has no start time, so the newest line stays
        // open-ended until a later addLine overwrites it.
        LyricChunk lastWord = CollectionsKt.lastOrNull(lineInfo.words);
        Integer endTimeValue = (lastWord != null) ? lastWord.startTime : null;
        if (endTimeValue == null) {
            endTimeValue = Integer.MAX_VALUE;
        }
        lineInfo.endTime = endTimeValue;

        // the previous line and its last word end where this line starts
        LyricLineInfo lastLine = CollectionsKt.lastOrNull(this.lines);
        // Example: the previous line has words at 1000 and 1500 and this line starts at 2000, so
        // the previous line and its 1500 word both end at 2000. A null start on this line leaves
        // them with a null end.
        if (lastLine != null) {
            lastLine.endTime = lineInfo.startTime;
            LyricChunk lastWordOfLastLine = CollectionsKt.lastOrNull(lastLine.words);
            if (lastWordOfLastLine != null) {
                lastWordOfLastLine.endTime = lineInfo.startTime;
            }
        }

        lines.add(lineInfo);
    }

    @Override
    public int getTimeOffset() {
        return this.timeOffset;
    }

    @Override
    public int getSingerState() {
        int starType = 0;
        // More W than M lines gives 2; otherwise the result is 1 if there is at least one M line,
        // else 0. Example: 3 M and 3 W give 1, none of either gives 0, and 1 M with 2 W gives 2. C
        // and UNDEFINED lines count for neither.
        if (this.maleCount < this.femaleCount) {
            starType = 2;
        } else {
            starType = (this.maleCount > 0) ? 1 : 0;
        }

        return starType;
    }

    @Override
    public int getMinPitch() {
        // Stays Integer.MAX_VALUE when no chunk qualifies, so callers receive that value for lines
        // with no usable pitch.
        int minPitch = Integer.MAX_VALUE;

        for (LyricLineInfo lyricLineInfo : lines) {
            Iterator<LyricChunk> iter = lyricLineInfo.words.iterator();
            while (iter.hasNext() ) {
                LyricChunk tagInfo = iter.next();
                boolean unknownInfo = true;

                Integer pitch = tagInfo.code;
                if (pitch != null) {
                    int codePitch = pitch.intValue();
                    // A chunk counts only if its code is non-null, is neither -128 nor 255, and
                    // the chunk is not a header. -128 is also the eighth_tone given to the filler
                    // note in getNoteInfos.
                    if (codePitch != -128) {
                        unknownInfo = false;
                    }

                    if (!unknownInfo && codePitch != 255) {
                        if (!tagInfo.isHeader && codePitch < minPitch) {
                            minPitch = codePitch;
                        }
                    }
                }
            }
        }
        return minPitch;
    }

    @Override
    public int getMaxPitch() {
        // Mirrors getMinPitch with the same exclusions and stays Integer.MIN_VALUE when nothing
        // qualifies.
        int maxPitch = Integer.MIN_VALUE;

        for (LyricLineInfo lyricLineInfo : lines) {
            Iterator<LyricChunk> iter = lyricLineInfo.words.iterator();
            while (iter.hasNext() ) {
                LyricChunk tagInfo = iter.next();
                boolean unknownInfo = true;

                Integer pitch = tagInfo.code;
                if (pitch != null) {
                    int codePitch = pitch.intValue();
                    if (codePitch != -128) {
                        unknownInfo = false;
                    }

                    if (!unknownInfo && codePitch != 255 ) {
                        if (!tagInfo.isHeader && codePitch > maxPitch) {
                            maxPitch = codePitch;
                        }
                    }
                }
            }
        }
        return maxPitch;
    }

    @Override
    public List<LyricLine> getLyricLines(final int delay, final boolean ignoreDelay, final int playerType, final int desktopLyricsDelay) {
        List<LyricLine> lyricLines = new ArrayList<>();
        for (LyricLineInfo line: lines) {
            // A line is dropped if its start plus delay is below a positive playerType, or at or
            // after a positive desktopLyricsDelay. Example: delay 100, playerType 5000 and start
            // 4800 give 4900, so the line is skipped. Lines with no start time are always kept.
            if (playerType > 0 || desktopLyricsDelay > 0) {
                Integer startTimeNumber = line.startTime;
                if (startTimeNumber != null) {
                    int lineTime = startTimeNumber + delay;
                    if ((playerType > 0 && lineTime < playerType) ||
                            (desktopLyricsDelay >= 1 && desktopLyricsDelay <= lineTime)) {
                        continue;
                    }
                }
            }

            ArrayList<LRCInfo> trueLyrics = new ArrayList<>();
            Iterator<LyricChunk> iter = line.words.iterator();
            // j is the chunk's position in the line, used to recognise a rest in last place.
            for (int j = 0; iter.hasNext(); ++j) {
                LyricChunk v = iter.next();

                // A chunk with a code but no text, that is not a rest and has a known duration,
                // adds its duration to the previous token. Example: a 400 ms token followed by
                // such a 200 ms chunk becomes one 600 ms token. If no token exists yet in this
                // line, the chunk is dropped.
                if ((v.suffix == null || v.suffix.length() == 0) && v.code != null && !v.isRest() && v.getDuration() != null) {
                    // Extend previous LRCInfo if the word has no lyrics
                    LRCInfo lastLyricToken = CollectionsKt.lastOrNull(trueLyrics);
                    if (lastLyricToken != null) {
                        int lastDuration = lastLyricToken.word_duration;
                        Integer duration = v.getDuration();
                        Intrinsics.checkNotNull(duration);
                        lastLyricToken.word_duration = duration + lastDuration;
                    }
                } else if (v.suffix != null) {
                    // build a new LRCInfo for the word
                    LRCInfo info = new LRCInfo();

                    // Chunks with empty text that fail the test above, for example because their
                    // code is null, still reach here and yield a token with empty text. Chunks
                    // with null text produce nothing.
                    String lyricText = v.suffix;
                    Intrinsics.checkNotNull(lyricText);
                    // A rest in last place ends the loop without a token; any other rest becomes a
                    // single space so its timing is kept.
                    if (v.isRest()) {
                        if (j >= line.words.size() - 1) {
                            // Just ignore rest at the end of line
                            break;
                        }
                        lyricText = " ";
                    }

                    info.lrc_data = lyricText;
                    info.lrc_data_len = lyricText.length();
                    // The start falls back to the line's start; if both are null, start_time keeps
                    // LRCInfo's default.
                    Integer lyricTokenTime = v.startTime;
                    if (lyricTokenTime == null) {
                        lyricTokenTime = line.startTime;
                    }

                    if (lyricTokenTime != null) {
                        int songLineTime = lyricTokenTime + delay;
                        info.start_time = songLineTime;
                    }

                    // Only the line's last token carries sentence data, and it is set after the
                    // loop.
                    info.sentence_duration = 0;
                    info.sentence_end = 0;
                    // The duration falls back to the whole line's duration and then to 0.
                    Integer wordTokenDuration = v.getDuration();
                    if (wordTokenDuration == null) {
                        wordTokenDuration = line.getDuration();
                    }

                    info.word_duration = (wordTokenDuration != null) ? (wordTokenDuration) : 0;
                    trueLyrics.add(info);
                }
            }
                // The final token marks the sentence end and carries the line's duration, or 0
                // when the line's start or end is null.
                LRCInfo lastLyricToken = CollectionsKt.lastOrNull(trueLyrics);
                if (lastLyricToken != null) {
                    lastLyricToken.sentence_end = 1;
                    Integer endTime = line.getDuration();
                    lastLyricToken.sentence_duration = endTime != null ? endTime : 0;
                }

                // Gender maps to style M 1, W 2, C 3, and null or UNDEFINED 0, the same codes
                // getNoteInfos writes to NoteInfo.gender.
                int lineStyle;
                LineGender lineGender = line.gender;
                if (lineGender == null) {
                    lineStyle = 0;
                } else {

                    switch (lineGender) {
                        case M:
                            lineStyle = 1;
                            break;
                        case W:
                            lineStyle = 2;
                            break;
                        case C:
                            lineStyle = 3;
                            break;
                        default:
                            lineStyle = 0;
                            break;
                    }
                }

                LyricLine lyricLine = new LyricLine(trueLyrics, lineStyle);
                // The sentence end is the line's end plus delay, or 0 when the end is null; the
                // last line's value is replaced just below.
                lyricLine.setSentenceEnd(line.endTime != null ? line.endTime + delay : 0);
                // The same singer state is recomputed from the counters for each line.
                lyricLine.setDuet(this.getSingerState());
                lyricLines.add(lyricLine);
            } 

        // The final emitted line never closes.
        LyricLine lastline = CollectionsKt.lastOrNull(lyricLines);
        if (lastline != null) {
            lastline.setSentenceEnd(Integer.MAX_VALUE);
        }

        // With ignoreDelay, more than two lines and no positive playerType, the first two emitted
        // lines are removed. getLastLineStart with skipFirstLine likewise reads index 2 of lines.
        if (ignoreDelay && 2 < lyricLines.size() && playerType <= 0) {
            lyricLines.remove(0);
            lyricLines.remove(0);
        }

        return lyricLines;
    }

    @Override
    public List<LyricSegment> getLyricTags() {
        // This source has no segment tags and always returns an empty list.
        return (List) EmptyList.INSTANCE;
    }

    @Override
    public List<NoteInfo> getNoteInfos(final int delay, final int playerType, final int desktopLyricsDelay) {
        List<NoteInfo> noteInfos = new ArrayList<>();
        Iterator<LyricLineInfo> iter = lines.iterator();
        // Counts chunks with non-empty text across all lines and is never reset per line. It is
        // advanced before the note is built, so word_index is the count of text chunks up to and
        // including this one. Example: chunks 'a', '' and 'b', all with codes, get indices 1, 1
        // and 2.
        int lyricIndex = 0;

        while (iter.hasNext()) {
            LyricLineInfo songLineInfo = iter.next();

            Iterator<LyricChunk> iter2 = songLineInfo.words.iterator();
            while (iter2.hasNext()) {
                LyricChunk tagInfo = iter2.next();

                // Applies the same bounds as getLyricLines, but tests each chunk's start plus
                // delay; chunks with no start time pass.
                if (playerType > 0 || desktopLyricsDelay > 0) {
                    Integer startTimeNumber = tagInfo.startTime;
                    if (startTimeNumber != null) {
                        int startTime = startTimeNumber + delay;
                        // the rest of this line lies outside the requested range
                        if ((playerType > 0 && startTime < playerType) ||
                                (desktopLyricsDelay >= 1 && desktopLyricsDelay <= startTime)) {
                            // break leaves only the inner loop, so the next line is still
                            // examined.
                            break;
                        }
                    }
                }

                // a word with lyrics moves the word index on
                CharSequence lyricTokenSuffix = tagInfo.suffix;
                if (lyricTokenSuffix != null && lyricTokenSuffix.length() != 0) {
                    lyricIndex = lyricIndex + 1;
                }

                // Only chunks with a code become notes; chunks with text but no code still
                // advanced lyricIndex above.
                Integer note = tagInfo.code;
                if (note != null) {
                    NoteInfo noteInfo = new NoteInfo();
                    Integer startTime2 = tagInfo.startTime;
                    if (startTime2 != null) {
                        noteInfo.start_time = startTime2 + delay;
                    }

                    Integer tempValue = tagInfo.code;
                    noteInfo.eighth_tone = tempValue != null ? tempValue : -128;
                    noteInfo.word_index = lyricIndex;
                    // Header chunks set both h_tag and f_tag to 1; all other chunks set them to 0.
                    noteInfo.h_tag = tagInfo.isHeader? 1:0;
                    noteInfo.f_tag = noteInfo.h_tag;

                    LineGender songLineGender = songLineInfo.gender;
                    int genderValue;

                    if (songLineGender == null) {
                        genderValue = 0;
                    } else {

                        switch (songLineGender) {
                            case M:
                                genderValue = 1;
                                break;
                            case W:
                                genderValue = 2;
                                break;
                            case C:
                                genderValue = 3;
                                break;
                            default:
                                genderValue = 0;
                                break;
                        }
                    }

                    noteInfo.gender = genderValue;
                    noteInfo.duet = this.getSingerState();
                    noteInfo.reserved = 0;
                    Integer noteDuration = tagInfo.getDuration();
                    // A chunk whose duration is unknown gets node_duration 0.
                    noteInfo.node_duration = (noteDuration != null) ?  (noteDuration) : 0;
                    noteInfos.add(noteInfo);
                }
            }
        }

        // closing silent note after the last one
        NoteInfo fillerNote = new NoteInfo();
        // The filler is always appended, so the result is never empty. It has eighth_tone -128,
        // the value the pitch queries skip. It starts at the same time as the last note and copies
        // its gender, or starts at 0 with gender 0 when there are no notes. Its word_index of -1
        // sets it apart from real notes, whose index is at least 0.
        fillerNote.eighth_tone = -128;
        if (0 == noteInfos.size()) {
            fillerNote.start_time = 0;
            fillerNote.gender = 0;
        } else {
            NoteInfo latestNote = CollectionsKt.lastOrNull(noteInfos);
            fillerNote.start_time = latestNote.start_time;
            fillerNote.gender = latestNote.gender;
        }

        final int Max_rescore_time_in_msec = 300; // msec
        fillerNote.node_duration = Max_rescore_time_in_msec;
        fillerNote.word_index = -1;
        noteInfos.add(fillerNote);
        return noteInfos;
    }

    @Override
    public int getLastLineStart(int playerType, int desktopLyricsDelay, boolean skipFirstLine) {
        Integer startTime = null;
        // Only playerType 0, 1, 2, 5 and 6 look up a line; any other value, a missing line or a
        // null start yields 0. skipFirstLine reads index 2, otherwise index 0, so with fewer than
        // three lines it gives 0.
        switch (playerType) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 6:
                LyricLineInfo lineInfo = CollectionsKt.getOrNull(this.lines, skipFirstLine ? 2 : 0);
                if (lineInfo != null) {
                    startTime = lineInfo.startTime;
                }
                break;
            default:
        }

        // The sum is formed in long so adding desktopLyricsDelay cannot overflow int before
        // Utils.clampLong receives the bounds 0 and Integer.MAX_VALUE.
        return startTime == null ? 0 : (int) Utils.clampLong((long) startTime + desktopLyricsDelay, 0L, 2147483647L);
    }

    @Override
    public int getNextLineStart(int playerType, int desktopLyricsDelay) {
        Integer endTime = null;
        // Uses the same playerType cases as getLastLineStart but reads the last line's endTime,
        // which addLine set to its last word's start or to Integer.MAX_VALUE. Any other
        // playerType, no lines or a null end yields Integer.MAX_VALUE.
        switch (playerType) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 6:
                LyricLineInfo lineInfo = CollectionsKt.lastOrNull(this.lines);
                if (lineInfo != null) {
                    endTime = lineInfo.endTime;
                }
                break;
            default:
        }

        return endTime == null ? Integer.MAX_VALUE : (int) Utils.clampLong((long) endTime + desktopLyricsDelay, 0L, 2147483647L);
    }

    @Override
    public String toString() {
        // Lines are concatenated with no separator, each in LyricLineInfo.toString form.
        StringBuilder sb = new StringBuilder();
        Iterator<LyricLineInfo> iter = this.lines.iterator();

        while (iter.hasNext()) {
            LyricLineInfo tagInfo = iter.next();
            sb.append(tagInfo);
        }

        return sb.toString();
    }
}
