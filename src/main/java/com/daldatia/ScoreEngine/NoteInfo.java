/*
 * Represents one scored note with its timing, tone and tags. It renders either as a rounded bar
 * or, when textures are passed to layout, through a ToneInfo helper. layout builds the bar
 * rectangle centred on paddingTop and shifts it into the top/bottom range. It then creates, reuses
 * or drops the helper depending on whether bitmaps are given. draw, addToneData and recycle each
 * hold the note's lock while they use the helper.
 */
package com.daldatia.ScoreEngine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class NoteInfo {

    public int start_time;
    public int node_duration;
    public int eighth_tone;
    public int word_index;
    public int h_tag;
    public int f_tag;
    public int gender;
    public int reserved;
    public int duet;

    private ToneInfo mToneInfo;
    private RectF mRectF = new RectF();

    public void addToneData(float scaleW, float scaleH, int paddingTop, Bitmap[][] textures) {
        synchronized (this) {
            if (null != mToneInfo) {
               mToneInfo.addToneData(scaleW, scaleH, paddingTop, textures);
            }
        }
    }

    /**
     * Uses the helper when one exists; otherwise paints the laid-out rectangle with the caller's
     * paint and corner radii.
     */
    public void draw(Canvas canvas, Paint paint, float rx, float ry) {
        synchronized (this) {
            if (null != mToneInfo) {
                mToneInfo.draw(canvas);
            } else {
                canvas.drawRoundRect(mRectF, rx, ry, paint);
            }
        }
    }

    public boolean isValidTone() {
        return isValidTone(eighth_tone);
    }

    // -128 marks a note without a valid tone
    public static boolean isValidTone(int tone) {
        return -128 != tone;
    }

    public void layout(float left, float right, float paddingTop, float trackHeight, float top, float bottom, Bitmap[][] bitmaps) {
        // The bar is trackHeight tall and is centred on paddingTop.
        mRectF.set(left, paddingTop - 0.5f * trackHeight, right, 0.5f * trackHeight + paddingTop);
        // Clamping shifts the bar rather than shrinking it. With top 10 and a bar spanning 4 to
        // 24, the bar moves to 10..30. If the bar is taller than the range, the bottom check runs
        // last, so the bar's top ends above the limit.
        if (mRectF.top < top) {
            mRectF.offset(0, top - mRectF.top);
        }
        if (mRectF.bottom > bottom) {
            mRectF.offset(0, bottom - mRectF.bottom);
        }
        if (null == bitmaps) {
            mToneInfo = null;
        } else {
            // The helper is kept across layouts and laid out again with the new rectangle.
            if (null == mToneInfo) {
                mToneInfo = new ToneInfo();
            }
            mToneInfo.layout(mRectF, bitmaps);
        }
    }

    public void recycle() {
        synchronized (this) {
            if (null != mToneInfo) {
                mToneInfo.recycle();
            }
        }
    }

    /**
     * Forwards to the helper if there is one; a note without textures has nothing to reset.
     */
    public void reset() {
        if (null != mToneInfo) {
            mToneInfo.reset();
        }
    }

    @Override
    public String toString() {
        return "NoteInfo{" +
                "start_time=" + start_time +
                ", node_duration=" + node_duration +
                ", eighth_tone=" + eighth_tone +
                ", word_index=" + word_index +
                ", h_tag=" + h_tag +
                ", f_tag=" + f_tag +
                ", gender=" + gender +
                ", reserved=" + reserved +
                '}';
    }

}
