/*
 * Holds one timed lyric word and draws it with a shader that slides across the word as playback
 * time advances. Callers measure the word with a paint, then lay it out at a position, and only
 * then call draw. Both draw and getTranslateX depend on the width and position those two steps
 * store.
 */
package com.daldatia.ScoreEngine;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class LRCInfo {
    public int start_time;
    public int word_duration;
    public int sentence_duration;
    public int sentence_end;
    public int lrc_data_len;
    public String lrc_data;

    private float mX, mY, mWidth;

    /**
     * Moves the shader by the fraction of the word's duration that has elapsed. For example, start
     * 1000, duration 500 and milli 1250 give mX + 0.5 * mWidth. Times before the start or after
     * the end are not clamped, so the offset can fall outside the word.
     */
    private float getTranslateX(long milli) {
        return mX + mWidth * (milli - start_time) / word_duration;
    }

    public void draw(Canvas canvas, Paint paint, long milli, Shader shader, Matrix matrix, float scaleW, float scaleH, float y) {
        matrix.reset();
        // Scaling is applied only when at least one factor is above one; otherwise the matrix
        // stays the identity before the translate.
        if (1.0f < scaleW || 1.0f < scaleH) {
            matrix.setScale(scaleW, scaleH);
        }
        matrix.postTranslate(getTranslateX(milli), y);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawText(lrc_data, mX, mY, paint);
    }

    public int getEndTime() {
        return start_time + word_duration;
    }

    public float getWidth() {
        return mWidth;
    }

    public void layout(float x, float y) {
        mX = x;
        mY = y;
    }

    public void measure(Paint paint) {
        mWidth = paint.measureText(lrc_data);
    }
}
