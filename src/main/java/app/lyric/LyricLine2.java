/*
 * Immutable line of a parsed lyric: line number, optional start time, optional gender, refrain
 * text, score weight and its words in order. Its end time is derived from the last word, and
 * equals and hashCode cover all six fields.
 */
package app.lyric;

import kotlin.jvm.internal.Intrinsics;

import util.ObjectPrinter;

import java.util.List;

import kotlin.collections.CollectionsKt;

import android.support.v4.media.StringBuilderFactory;

public final class LyricLine2 {
    public final int lineNumber;
    public final Integer startTime;
    public final LyricGender gender;
    public final String refrain;
    public final Float scoreWeight;
    public final List<LyricWord> wordList;

    public LyricLine2(int i10, Integer num, LyricGender lyricGender, String str, Float f10, List<LyricWord> list) {
        this.lineNumber = i10;
        this.startTime = num;
        this.gender = lyricGender;
        this.refrain = str;
        this.scoreWeight = f10;
        this.wordList = list;
    }

    /**
     * The end comes from the last word only. It is the start of that word's last pitch if it has
     * pitches, otherwise the word's start plus 300, so a last word at 12000 without pitches gives
     * 12300. No words, or no usable start, yields Integer.MAX_VALUE, which LyricLineBuilder leaves
     * unshifted.
     */
    public final int getEndTime() {
        Integer num = null;
        LyricWord lyricWord = CollectionsKt.lastOrNull(this.wordList);
        if (lyricWord == null) {
            return Integer.MAX_VALUE;
        }
        // The last pitch's start, not its endTime, marks the end of the line.
        if (!lyricWord.pitchList.isEmpty()) {
            LyricPitch lyricPitch = CollectionsKt.lastOrNull(lyricWord.pitchList);
            if (lyricPitch != null) {
                num = lyricPitch.startTime;
            }
        } else {
            Integer startTime2 = lyricWord.startTime;
            num = startTime2 != null ? Integer.valueOf(startTime2.intValue() + 300) : null;
        }
        return num != null ? num.intValue() : Integer.MAX_VALUE;
    }

    /**
     * Folds the fields in constructor order with multiplier 31; a null field adds 0.
     */
    @Override
    public int hashCode() {
        int iHashCode = Integer.hashCode(this.lineNumber) * 31;
        Integer num = this.startTime;
        int iHashCode2 = (iHashCode + (num == null ? 0 : num.hashCode())) * 31;
        LyricGender lyricGender = this.gender;
        int iHashCode3 = (iHashCode2 + (lyricGender == null ? 0 : lyricGender.hashCode())) * 31;
        String str = this.refrain;
        int iHashCode4 = (iHashCode3 + (str == null ? 0 : str.hashCode())) * 31;
        Float f10 = this.scoreWeight;
        return this.wordList.hashCode() + ((iHashCode4 + (f10 != null ? f10.hashCode() : 0)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sbA = StringBuilderFactory.create("LyricLine(lineNumber=");
        sbA.append(this.lineNumber);
        sbA.append(", startTime=");
        sbA.append(this.startTime);
        sbA.append(", gender=");
        sbA.append(this.gender);
        sbA.append(", refrain=");
        sbA.append(this.refrain);
        sbA.append(", scoreWeight=");
        sbA.append(this.scoreWeight);
        sbA.append(", wordList=");
        return ObjectPrinter.finish(sbA, this.wordList, ')');
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LyricLine2)) {
            return false;
        }
        LyricLine2 lyricLine2 = (LyricLine2) obj;
        if (this.lineNumber != lyricLine2.lineNumber || !Intrinsics.areEqual(this.startTime, lyricLine2.startTime) || !Intrinsics.areEqual(this.gender, lyricLine2.gender) || !Intrinsics.areEqual(this.refrain, lyricLine2.refrain) || !Intrinsics.areEqual(this.scoreWeight, lyricLine2.scoreWeight) || !Intrinsics.areEqual(this.wordList, lyricLine2.wordList)) {
            return false;
        }
        return true;
    }
}
