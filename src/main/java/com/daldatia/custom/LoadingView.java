/*
 * Draws a spinner of 12 strokes set 30° apart around the view centre, each drawn with a different
 * alpha. A repeating one-second ValueAnimator counts from 12 down to 1, and each update stores the
 * value and redraws, which shifts which stroke is brightest. onFinishInflate creates the animator,
 * attaching to a window starts it and detaching cancels it. Because the animator is created only
 * in onFinishInflate, the spinner only animates when the view is inflated from XML.
 */
package com.daldatia.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorvevo.app.kge.R;

public final class LoadingView extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * These defaults match the fallbacks in the constructor, so a missing attribute and a default
     * attribute value give the same result.
     */
    public int lineColor = 0xff999999;
    public int strokeWidth = 5;
    public int lineLength = 10;
    public int viewWidth;
    public int centerX;
    public int centerY;
    public int lineOffset = 10;
    public int animatedAlpha = 12;
    public ValueAnimator animator;
    public Paint paint;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray array = context.obtainStyledAttributes(attrs,
            R.styleable.LoadingView);
        int attrCount = array.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attr = array.getIndex(i);
            // Attribute indices follow the R.styleable.LoadingView order; any missing attribute
            // keeps its field default.
            if (attr == 0) {
                lineColor = array.getColor(attr, 0xff999999);
            } else if (attr == 1) {
                lineOffset = array.getDimensionPixelSize(attr, 10);
            } else if (attr == 2) {
                lineLength = array.getDimensionPixelSize(attr, 10);
            } else if (attr == 3) {
                strokeWidth = array.getDimensionPixelSize(attr, 5);
            }
        }

        array.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        // The paint is configured after the attributes are read, so colour and stroke width from
        // XML take effect.
        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes are taken from the measure specs whatever their mode, and halved into the
        // centre that onDraw rotates around.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != animator) {
            animator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != animator) {
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < 12; i++) {
            // Alpha is (i + 1 + animatedAlpha) mod 12 out of 12 steps of 255. With animatedAlpha
            // 12, stroke 0 gets 1*255/12 = 21 and stroke 11 gets 0, while stroke 10 is the
            // brightest at 11*255/12 = 233.
            paint.setAlpha(((i + 1) + animatedAlpha) % 12 * 255 / 12);
            // Each stroke is a vertical segment above the centre, starting lineOffset from the
            // centre and lineLength long.
            canvas.drawLine(centerX,
                centerY - lineOffset - lineLength,
                centerX,
                centerY - lineOffset,
                paint
            );
            // Twelve turns of 30° add up to a full circle, so the canvas ends back where it
            // started.
            canvas.rotate((float) 360 / 12, centerX, centerY);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Counts down from 12 to 1, restarting each second, which moves the bright stroke by one
        // position per step.
        animator = ValueAnimator.ofInt(12, 1);
        animator.setDuration(1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value is between 1 and 12 and feeds the alpha formula in onDraw.
        animatedAlpha = (int) animation.getAnimatedValue();
        invalidate();
    }
}
