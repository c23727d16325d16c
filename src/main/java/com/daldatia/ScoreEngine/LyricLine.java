/*
 * Joins a list of timed words into one lyric line and derives its start, end, duration and full
 * text from those words. Callers must call measure with a paint before layout. measure sums the
 * word widths and sizes the indicator from the font metrics. layout then places each word left to
 * right and bounds the indicator just before the line's start. The line draws either as plain text
 * or word by word through each word's sliding shader. The word list is stored by reference, so
 * measure and layout write their results into the caller's word objects.
 */
package com.daldatia.ScoreEngine;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import java.util.List;

public class LyricLine implements Comparable<LyricLine> {

    private static final String TAG = LyricLine.class.getName();

    private final List<LRCInfo> mInfoList;

    public final String mContent;
    public final int mStartTime;
    public final int mEndTime;
    public final int mDuration;
    public final int mGender;

    private int mDuet;
    private int mLines = 1;
    private int mSentenceEnd;

    private boolean mEnabled = true;

    private float mX, mY, mWidth;

    private Drawable mIndicatorDrawable;
    private int mIndicatorWidth, mIndicatorHeight;
    private int mIndicatorYOffset = 0;
    private int mIndicatorXOffset = 0;

    /**
     * An empty list gives a zero-time line with empty text. Otherwise the end is taken from the
     * last word, so the list is expected in time order. For example, words at 1000 for 300 and at
     * 1300 for 400 give start 1000, end 1700 and duration 700.
     */
    public LyricLine(List<LRCInfo> list, int gender) {
        mInfoList = list;
        mGender = gender;
        if (list.isEmpty()) {
            mStartTime = mEndTime = mDuration = 0;
            mContent = "";
        } else {
            final LRCInfo head = list.get(0);
            final LRCInfo tail = list.get(list.size() - 1);
            mStartTime = head.start_time;
            mEndTime = tail.start_time + tail.word_duration;
            StringBuilder sb = new StringBuilder();
            sb.append(head.lrc_data);
            for (int i = 1, size = list.size(); i < size; ++i) {
                sb.append(list.get(i).lrc_data);
            }
            mDuration = (mEndTime - mStartTime);
            mContent = sb.toString();
        }
    }

    private void drawIndicator(Canvas canvas) {
        if (null != mIndicatorDrawable) {
            mIndicatorDrawable.draw(canvas);
        }
    }

    /**
     * Draws the whole line at the laid-out origin with the paint as given; the timed overload
     * below draws word by word instead.
     */
    public void draw(Canvas canvas, Paint paint) {
        drawIndicator(canvas);
        canvas.drawText(mContent, mX, mY, paint);
    }

    public int getDuet() {
        return mDuet;
    }

    public int getLines() {
        return mLines;
    }

    public int getSentenceEnd() {
        return mSentenceEnd;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Each word starts where the previous word's measured width ends. If measure has not run,
     * every width is zero and all words land at x.
     */
    public void layout(float x, float y) {
        mX = x;
        mY = y;
        for (int i = 0, size = mInfoList.size(); i < size; ++i) {
            final LRCInfo info = mInfoList.get(i);
            info.layout(x, y);
            x += info.getWidth();
        }
        if (null != mIndicatorDrawable) {
            // The indicator ends a quarter of its width left of the line start, because the x
            // offset from measure is negative. For example, mX 100 and width 40 give left 50 and
            // right 90. metrics.top is negative, so top lines the box up with the font's top
            // rather than its baseline.
            final int left = (int) mX - mIndicatorWidth + mIndicatorXOffset;
            final int top = (int) mY + mIndicatorYOffset;
            mIndicatorDrawable.setBounds(left, top, left + mIndicatorWidth, top + mIndicatorHeight);
        }
    }

    public void measure(Paint paint, int defaultIndicatorSize) {
        float width = 0;
        for (int i = 0, size = mInfoList.size(); i < size; ++i) {
            LRCInfo info = mInfoList.get(i);
            info.measure(paint);
            width += info.getWidth();
        }
        mWidth = width;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The indicator is a square whose side is the font's full top-to-bottom extent.
        mIndicatorWidth = mIndicatorHeight = (int) (metrics.bottom - metrics.top);
        mIndicatorYOffset = (int) metrics.top;
        // This is integer division, so a 30-pixel indicator gives an offset of -7.
        mIndicatorXOffset = -mIndicatorWidth / 4;
    }

    public void setDuet(int duet) {
        mDuet = duet;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setIndicatorDrawable(Drawable indicatorDrawable) {
        mIndicatorDrawable = indicatorDrawable;
    }

    public void setSentenceEnd(int sentenceEnd) {
        mSentenceEnd = sentenceEnd;
    }

    @Override
    public String toString() {
        return mContent;
    }

    @Override
    public int compareTo(LyricLine another) {
        // Lines order by start time, then by gender; equal keys fall back to text order.
        if (mStartTime != another.mStartTime) return mStartTime < another.mStartTime ? -1 : 1;
        if (mGender != another.mGender) return mGender < another.mGender ? -1 : 1;
        return mContent.compareTo(another.mContent);
    }

    /**
     * Every word shares the same shader and matrix, and each word's draw resets them. Here y only
     * offsets the shader; the text stays at the positions set by layout.
     */
    public void draw(Canvas canvas, Paint paint, long milli, Shader shader, Matrix matrix, float scaleW, float scaleH, float y) {
        drawIndicator(canvas);
        for (int i = 0, size = mInfoList.size(); i < size; ++i) {
            final LRCInfo info = mInfoList.get(i);
            info.draw(canvas, paint, milli, shader, matrix, scaleW, scaleH, y);
        }
    }

}
