/*
 * Draws a ring-shaped progress gauge. onMeasure takes its size from the measure specs. Each onDraw
 * recomputes the arc bounds from the current size, stroke width and padding, paints a faint
 * gradient track, then paints a white arc covering progress/maxValue of the track. setProgress
 * stores a clamped value and asks for a redraw through postInvalidate, so it can be called from a
 * non-UI thread. maxValue starts at 0, so it must be set before setProgress, or every value clamps
 * to 0.
 */
package com.daldatia.page.personal.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.audio3.Utils;

import app.audio3.Utils;

/**
 * Ring-shaped progress gauge whose arc opens at the bottom: a faint track spans 270 degrees from
 * 135 degrees, and a white arc over it covers progress/maxValue of that span.
 */
public class ArcProgressView extends View {
    public Paint trackPaint;
    public Paint progressPaint;
    /**
     * 进度对应数值
     */
    public int progress;

    /**
     * 进度最大值
     */
    public int maxValue;

    /**
     * 画笔宽度
     */
    public int strokeWidth;

    /**
     * 绘制区域
     */
    public RectF arcBounds;
    public int size;

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        // Stroke width in pixels. Both paints share it, and onDraw uses half of it to inset the
        // bounds.
        strokeWidth = Utils.dpToPx(context, 8.0F);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND); // 该属性的作用为：设置进度条两端是否带圆角
        progressPaint.setStyle(Paint.Style.STROKE);

        // Starts at 100dp, but onMeasure overwrites it with the width from the measure spec.
        size = Utils.dpToPx(context, 100.0F);
        Utils.dpToPx(context, 100.0F);
        arcBounds = new RectF();
    }

    /**
     * Negative values throw, and values above maxValue are clamped. For example, with maxValue
     * 100, a call with 150 stores 100. The view is returned so calls can be chained.
     */
    public synchronized ArcProgressView setProgress(int currentExpValue) {
        if (currentExpValue < 0) {
            throw new IllegalArgumentException("currentExpValue not less than 0");
        }
        if (currentExpValue > maxValue) {
            currentExpValue = maxValue;
        }
        progress = currentExpValue;
        postInvalidate();
        return this;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bounds are inset by half the stroke plus padding so the thick stroke stays inside
        // the view. For example, 200px wide, a 24px stroke and no padding give left 12 and right
        // 188.
        arcBounds.set(
                0 + strokeWidth / 2.0f + getPaddingLeft(),
                0 + strokeWidth / 2.0f + getPaddingTop(),
                getWidth() - strokeWidth / 2.0f - getPaddingRight(),
                getHeight() - strokeWidth / 2.0f - getPaddingBottom());

        // The gradient is centered on the view with a radius of one stroke width and repeats
        // outward. It is rebuilt on every draw so it follows the current size.
        RadialGradient radialGradient = new RadialGradient(getWidth() / 2.0f, getHeight() / 2.0f, strokeWidth, new int[]{Color.parseColor("#CBBCB8"), Color.parseColor("#E4B5AF"), Color.parseColor("#CBBCB8")}, null, Shader.TileMode.REPEAT);
        trackPaint.setShader(radialGradient);
        // Alpha is set after the shader so the track is drawn at 50/255 opacity, leaving it faint
        // beneath the white arc.
        trackPaint.setAlpha(50);
        canvas.drawArc(arcBounds, 135, 270, false, trackPaint);

        // This guard avoids dividing by zero. With maxValue 0, only the track is drawn.
        if (maxValue != 0) {
            // The fraction of the track to fill: progress 30 of maxValue 120 gives 0.25, which
            // draws 67.5 degrees from 135.
            float sweepAngle = (float) (progress) / maxValue;
            canvas.drawArc(arcBounds, 135, sweepAngle * 270, false, progressPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the sizes are used and the spec modes are ignored, so the view takes the full size
        // offered in each direction.
        size = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(size, height);
    }
}
