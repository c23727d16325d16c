package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stands in for SVGAPlayer's view (library not served): startAnimation() starts playback,
 * stopAnimation(clear) stops it, isAnimating() tells whether it plays. The stand-in draws no frames:
 * playback ends at once (after setLoops() rounds, reported through the callback on the next frame).
 */
public class SVGAImageView extends ImageView {
    private boolean isAnimating;
    private SVGACallback callback;
    private int loops;
    private boolean clearsAfterStop = true;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public void startAnimation() {
        isAnimating = true;
        post(() -> {
            if (!isAnimating) {
                return;
            }
            isAnimating = false;
            SVGACallback listener = callback;
            if (listener != null) {
                for (int i = 1; i < loops; i++) {
                    listener.onRepeat();
                }
                listener.onFinished();
            }
        });
    }

    public void stopAnimation(boolean clear) {
        isAnimating = false;
        if (clear) {
            setImageDrawable(null);
        }
    }

    /** Whether stopping clears the frame shown; the stand-in shows no frames either way. */
    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    /** Shows the entity (as its drawable), or nothing for null. */
    public void setVideoItem(SVGAVideoEntity videoItem) {
        setVideoItem(videoItem, null);
    }

    /** setVideoItem with a dynamic item; the stand-in has no dynamic items. */
    public void setVideoItem(SVGAVideoEntity videoItem, Object dynamicItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }
}
