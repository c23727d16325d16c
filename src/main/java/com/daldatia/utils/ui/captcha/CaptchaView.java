package com.daldatia.utils.ui.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Random;

/**
 * The sign-in's slide captcha: over the picture a square gap stands at a random place on the
 * right; the user drags the piece from the left edge into it. Let go within a few pixels of the
 * gap, the callback is told the captcha passed (with the time the drag took), else of the failed
 * attempt (their count) and the piece goes back.
 */
public class CaptchaView extends AppCompatImageView {
    /** Told how a drag ended. */
    public interface CaptchaCallback {
        void onCaptchaError(int failures);

        void onCaptchaPassed(long elapsedMillis);
    }

    private static final float TOLERANCE_DP = 6f;

    private final Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final RectF rect = new RectF();
    private CaptchaCallback callback;
    private float gapFraction = -1f;
    private float pieceX;
    private float downX;
    private long downTime;
    private boolean dragging;
    private boolean passed;
    private int failures;

    public CaptchaView(Context context) {
        this(context, null);
    }

    public CaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        gapPaint.setColor(Color.argb(160, 0, 0, 0));
        piecePaint.setColor(Color.argb(220, 255, 255, 255));
    }

    public void setCaptchaCallback(CaptchaCallback callback) {
        this.callback = callback;
    }

    /** A new picture starts a new captcha: a new gap, the piece back at the start. */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        gapFraction = 0.45f + random.nextFloat() * 0.4f;
        pieceX = 0f;
        passed = false;
        invalidate();
    }

    float pieceSize() {
        return Math.min(getWidth(), getHeight()) / 4f;
    }

    float gapX() {
        return (getWidth() - pieceSize()) * gapFraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gapFraction < 0f || getWidth() == 0) {
            return;
        }
        float size = pieceSize();
        float top = (getHeight() - size) / 2f;
        rect.set(gapX(), top, gapX() + size, top + size);
        canvas.drawRect(rect, gapPaint);
        rect.set(pieceX, top, pieceX + size, top + size);
        canvas.drawRect(rect, piecePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (passed || gapFraction < 0f) {
            return false;
        }
        float max = getWidth() - pieceSize();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = event.getX() <= pieceX + pieceSize();
                downX = event.getX() - pieceX;
                downTime = SystemClock.uptimeMillis();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    pieceX = Math.max(0f, Math.min(max, event.getX() - downX));
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    release(SystemClock.uptimeMillis() - downTime);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                pieceX = 0f;
                invalidate();
                return true;
            default:
                return dragging;
        }
    }

    private void release(long elapsed) {
        float tolerance = TOLERANCE_DP * getResources().getDisplayMetrics().density;
        if (Math.abs(pieceX - gapX()) <= tolerance) {
            passed = true;
            if (callback != null) {
                callback.onCaptchaPassed(elapsed);
            }
        } else {
            failures++;
            pieceX = 0f;
            invalidate();
            if (callback != null) {
                callback.onCaptchaError(failures);
            }
        }
    }
}
