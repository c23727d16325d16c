/*
 * Line callback for LyricInfo.getLyricLines. It converts each lyric line inside a time window into
 * a LyricLine of LRCInfo word entries and appends it to the caller's list. The offset shifts word
 * starts and the sentence end, and the duet value comes from the owning LyricInfo.
 */
package app.lyric;

import kotlin.jvm.functions.Function1;

import com.daldatia.ScoreEngine.LRCInfo;
import com.daldatia.ScoreEngine.LyricLine;

import kotlin.jvm.internal.Intrinsics;
import cq.Lambda;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class LyricLineBuilder extends Lambda implements Function1<LyricLine2, Unit> {
    public final int $endLimit;
    public final ArrayList<LyricLine> $lines;
    public final int $startLimit;
    public final int $timeOffset;
    public final LyricInfo lyricInfo;

    public LyricLineBuilder(int i10, LyricInfo lyricInfo, int i11, int i12, ArrayList<LyricLine> arrayList) {
        super(1);
        this.$timeOffset = i10;
        this.lyricInfo = lyricInfo;
        this.$startLimit = i11;
        this.$endLimit = i12;
        this.$lines = arrayList;
    }

    /**
     * Lines without a start time skip the window check. A limit of 0 or less turns that side off.
     * With start 4000 and offset 500, the shifted start of 4500 is dropped for a start limit of
     * 5000 or for an end limit of 4500.
     */
    @Override
    public Unit invoke(LyricLine2 lyricLine2) {
        Intrinsics.checkNotNullParameter(lyricLine2, "line");
        Integer lineStart = lyricLine2.startTime;
        int gender = 0;
        if (lineStart != null) {
            int start = lineStart.intValue() + this.$timeOffset;
            int startLimit = this.$startLimit;
            int endLimit = this.$endLimit;
            // skip lines outside the requested time window
            if (startLimit > 0 && start < startLimit || (1 <= endLimit && endLimit <= start)) {
                return Unit.INSTANCE;
            }
        }
        int timeOffset = this.$timeOffset;
        ArrayList<LRCInfo> infos = new ArrayList<>();
        for (LyricWord lyricWord : lyricLine2.wordList) {
            // A word with null text adds no entry, but a word with empty text still does.
            if (lyricWord.text == null) {
                continue;
            }
            LRCInfo info = new LRCInfo();
            Integer wordStart = lyricWord.startTime;
            int startTime;
            if (wordStart != null) {
                startTime = wordStart;
            } else {
                startTime = lyricWord.lineTime;
            }
            info.start_time = startTime;
            info.start_time = startTime + timeOffset;
            // The duration is end minus start only when the word has both; otherwise it is 300.
            Integer duration = null;
            if (lyricWord.startTime != null) {
                Integer wordEnd = lyricWord.endTime;
                if (wordEnd != null) {
                    duration = wordEnd.intValue() - lyricWord.startTime.intValue();
                }
            }
            info.word_duration = duration != null ? duration.intValue() : 300;
            info.lrc_data_len = (info.lrc_data = lyricWord.text).length();
            infos.add(info);
        }
        // Only the last entry is flagged as the sentence end. Its sentence duration is line end
        // minus line start, for example 12300 - 10000 = 2300, or Integer.MAX_VALUE when the line
        // has no start.
        LRCInfo lastInfo = CollectionsKt.lastOrNull(infos);
        if (lastInfo != null) {
            lastInfo.sentence_end = 1;
            lastInfo.sentence_duration = lyricLine2.startTime != null
                    ? lyricLine2.getEndTime() - lyricLine2.startTime.intValue()
                    : Integer.MAX_VALUE;
        }
        // Gender maps M to 1, W to 2 and C to 3; anything else, including null, maps to 0.
        LyricGender lineGender = lyricLine2.gender;
        if (lineGender != null) {
            if (lineGender.isTypeM()) {
                gender = 1;
            } else if (lyricLine2.gender.isTypeW()) {
                gender = 2;
            } else if (lyricLine2.gender.isTypeC()) {
                gender = 3;
            }
        }
        LyricLine lyricLine = new LyricLine(infos, gender);
        // MAX_VALUE marks a line without an end and is not shifted.
        int lineEnd = lyricLine2.getEndTime();
        lyricLine.setSentenceEnd(lineEnd == Integer.MAX_VALUE ? lineEnd : lineEnd + timeOffset);
        lyricLine.setDuet(this.lyricInfo.getSingerState());
        this.$lines.add(lyricLine);
        return Unit.INSTANCE;
    }
}
