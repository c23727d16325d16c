/*
 * Time span of one lyric line, with its index and gender, plus drawing ratios and a progress value
 * that start at -1 to mean not yet set.
 */
package com.daldatia.page.kuro.karaoke.common;

public class LyricInterval {
    public int lineIndex;
    public int gender;
    public float startRatio = -1.0F, fromRatio, toRatio;
    public float progress = -1.0F;
    public long startTime, endTime;

    public LyricInterval(long start, long end, int lineIndex, int gender) {
        startTime = start;
        endTime = end;
        this.lineIndex = lineIndex;
        this.gender = gender;
    }

    /**
     * A negative progress counts as neither finished nor in progress; 1.0 and above counts as
     * finished.
     */
    public boolean isFinished() {
        return 1.0F <= progress;
    }

    public boolean isInProgress() {
        return 0.0F <= progress && progress < 1.0F;
    }

    public boolean hasStarted() {
        return 0.0F <= startRatio;
    }

    @Override
    public String toString() {
        return "Interval{mStartTime=" + startTime + ", mEndTime=" + endTime + ", mGender=" + gender + '}';
    }
}
