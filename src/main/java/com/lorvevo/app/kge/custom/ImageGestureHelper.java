package com.lorvevo.app.kge.custom;

import android.view.View;

/**
 * The gestures PhotoView reports to its screen.
 */
public final class ImageGestureHelper {
    private ImageGestureHelper() {
    }

    /** A single tap on the picture, at x, y in the view. */
    public interface OnTapListener {
        void onTap(View view, float x, float y);
    }
}
