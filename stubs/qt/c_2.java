package qt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import photoview.Callbacks;

/**
 * Stand-in for ZoomPreviewPicture's zoomable photo view under its shrunk name (the library is not
 * served): a plain image view that shows the photo without pinch zoom and reports single taps to
 * its tap listener. a() and reset() have no zoom state to clear.
 */
public class c_2 extends AppCompatImageView {
    private Callbacks.ViewTapListener viewTapListener;
    private final GestureDetector tapDetector;

    public c_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return viewTapListener != null;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener == null) {
                    return false;
                }
                viewTapListener.onViewTap(c_2.this, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void a() {
    }

    public void reset() {
    }

    public void setOnViewTapListener(Callbacks.ViewTapListener listener) {
        viewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return tapDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
