/*
 * Shows its picture fitted inside its bounds and reports each confirmed single tap, with its
 * position in the view, to the tap listener if one is set.
 */
package com.lorvevo.app.kge.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The full-screen picture of the chat picture viewers: shows the image fitted to the screen and
 * tells the screen of a single tap (which closes it).
 */
public class PhotoView extends AppCompatImageView {
    private ImageGestureHelper.OnTapListener tapListener;
    private final GestureDetector detector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down makes detector.onTouchEvent return true for it, so the view
                // keeps receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(ImageGestureHelper.OnTapListener listener) {
        tapListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector takes an event, super's handling of it, click listeners included, is
        // skipped.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
