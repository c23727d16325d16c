/*
 * One word of a lyric line: the line's time (used as a fallback start), an optional own start, its
 * pitches, text and pinyin. It also has a mutable end time that defaults to start plus 300. equals
 * and hashCode cover the five constructor fields but not endTime.
 */
package app.lyric;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import util.ObjectPrinter;

import android.support.v4.media.StringBuilderFactory;

public final class LyricWord {
    /**
     * LyricLineBuilder uses this as the word's start when startTime is null.
     */
    public final int lineTime;
    public final Integer startTime;
    public final List<LyricPitch> pitchList;
    public final String text;
    public final String pinyin;
    /**
     * Null when startTime is null, and then LyricLineBuilder falls back to a duration of 300; a
     * word starting at 8000 gets 8300.
     */
    public Integer endTime;

    public LyricWord(int i10, Integer num, List<LyricPitch> list, String str, String str2) {
        this.lineTime = i10;
        this.startTime = num;
        this.pitchList = list;
        this.text = str;
        this.pinyin = str2;
        this.endTime = num != null ? Integer.valueOf(num.intValue() + 300) : null;
    }

    /**
     * Folds the five constructor fields with multiplier 31; null text or pinyin adds 0.
     */
    @Override
    public int hashCode() {
        int iHashCode = Integer.hashCode(this.lineTime) * 31;
        Integer num = this.startTime;
        int iHashCode2 = (this.pitchList.hashCode() + ((iHashCode + (num == null ? 0 : num.hashCode())) * 31)) * 31;
        String str = this.text;
        int iHashCode3 = (iHashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.pinyin;
        return iHashCode3 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sbA = StringBuilderFactory.create("LyricWord(lineTime=");
        sbA.append(this.lineTime);
        sbA.append(", startTime=");
        sbA.append(this.startTime);
        sbA.append(", pitchList=");
        sbA.append(this.pitchList);
        sbA.append(", text=");
        sbA.append(this.text);
        sbA.append(", pinyin=");
        return ObjectPrinter.finish(sbA, this.pinyin, ')');
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LyricWord)) {
            return false;
        }
        LyricWord lyricWord = (LyricWord) obj;
        return this.lineTime == lyricWord.lineTime && Intrinsics.areEqual(this.startTime, lyricWord.startTime) && Intrinsics.areEqual(this.pitchList, lyricWord.pitchList) && Intrinsics.areEqual(this.text, lyricWord.text) && Intrinsics.areEqual(this.pinyin, lyricWord.pinyin);
    }
}
