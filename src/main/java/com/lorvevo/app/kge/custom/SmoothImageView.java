package com.lorvevo.app.kge.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture that grows out of its thumbnail when a photo viewer opens and shrinks back into it
 * when the viewer closes. The thumbnail's size and place on screen are given first; the listener
 * hears 1 when the opening has ended and 2 when the closing has.
 */
public class SmoothImageView extends AppCompatImageView {
    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;
    private static final long DURATION = 300L;

    /** Hears the end of an opening (1) or closing (2). */
    public interface OnTransformListener {
        void onTransformComplete(int mode);
    }

    /** The same, under the name the chat picture viewer gives it. */
    public interface TransformListener {
        void onTransform(int status);
    }

    /** The bitmap the viewer drew last; cleared before the closing starts. */
    public Bitmap cachedBitmap;
    public Bitmap cachedImage;

    private int thumbWidth;
    private int thumbHeight;
    private int thumbX;
    private int thumbY;
    private OnTransformListener onTransformListener;
    private TransformListener transformListener;

    public SmoothImageView(Context context) {
        this(context, null);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOriginalInfo(int width, int height, int x, int y) {
        thumbWidth = width;
        thumbHeight = height;
        thumbX = x;
        thumbY = y;
    }

    public void setOriginalRect(int width, int height, int x, int y) {
        setOriginalInfo(width, height, x, y);
    }

    public void setThumbRect(int width, int height, int x, int y) {
        setOriginalInfo(width, height, x, y);
    }

    public void setOnTransformListener(OnTransformListener listener) {
        onTransformListener = listener;
    }

    public void setOnTransformListener(TransformListener listener) {
        transformListener = listener;
    }

    public void transformIn() {
        setPivotX(0f);
        setPivotY(0f);
        if (getWidth() > 0 && getHeight() > 0 && thumbWidth > 0 && thumbHeight > 0) {
            setScaleX((float) thumbWidth / getWidth());
            setScaleY((float) thumbHeight / getHeight());
            setTranslationX(thumbX);
            setTranslationY(thumbY);
        }
        animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(DURATION)
                .withEndAction(() -> finished(STATE_TRANSFORM_IN)).start();
    }

    public void transformOut() {
        setPivotX(0f);
        setPivotY(0f);
        float scaleX = getWidth() > 0 && thumbWidth > 0 ? (float) thumbWidth / getWidth() : 1f;
        float scaleY = getHeight() > 0 && thumbHeight > 0 ? (float) thumbHeight / getHeight() : 1f;
        animate().scaleX(scaleX).scaleY(scaleY).translationX(thumbX).translationY(thumbY).setDuration(DURATION)
                .withEndAction(() -> finished(STATE_TRANSFORM_OUT)).start();
    }

    public void startEnterAnimation() {
        transformIn();
    }

    public void startExitAnimation() {
        transformOut();
    }

    private void finished(int mode) {
        if (onTransformListener != null) {
            onTransformListener.onTransformComplete(mode);
        }
        if (transformListener != null) {
            transformListener.onTransform(mode);
        }
    }
}
