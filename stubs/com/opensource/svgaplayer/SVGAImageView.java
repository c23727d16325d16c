package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stands in for SVGAPlayer's view (library not served), under the names the app calls: b() starts
 * playback, c(clear) stops it, c0 tells whether it plays. The stand-in draws no frames: playback
 * ends at once (after setLoops() rounds, reported through the callback on the next frame).
 */
public class SVGAImageView extends ImageView {
    public boolean c0;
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

    public void b() {
        c0 = true;
        post(() -> {
            if (!c0) {
                return;
            }
            c0 = false;
            SVGACallback listener = callback;
            if (listener != null) {
                for (int i = 1; i < loops; i++) {
                    listener.onRepeat();
                }
                listener.onFinished();
            }
        });
    }

    public void c(boolean clear) {
        c0 = false;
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
        a(videoItem, null);
    }

    /** setVideoItem with a dynamic item (shrunk name a); the stand-in has no dynamic items. */
    public void a(SVGAVideoEntity videoItem, Object dynamicItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }
}
