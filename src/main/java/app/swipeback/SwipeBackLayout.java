/*
 * Touches go to a ViewDragHelper that tracks only the left edge. Its callback captures only the
 * moved content view, keeps it between 0 and this layout's width, and on release settles it either
 * fully off to the right or back to 0, while computeScroll drives that settle frame by frame.
 * attachToActivity must run before any drag, since content and activity stay null until then and
 * tryCaptureView then refuses every view.
 */
package app.swipeback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * Holds an activity's content and lets the user drag it off from the left edge to close the
 * activity.
 */
public class SwipeBackLayout extends FrameLayout {
    /** Past this share of the width, a released drag closes the activity. */
    private static final float CLOSE_FRACTION = 0.3f;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private boolean enableGesture = true;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only touches that begin at the left edge can start a drag; tryCaptureView checks the
        // edge again for the pointer.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** Moves the activity's content into this layout, which takes its place in the window. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The child has to leave the decor view before addView, because Android throws when a view
        // that still has a parent is added elsewhere.
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With the gesture off, nothing is intercepted, so child views keep their own touches.
        return enableGesture && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture's events coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            // While the settle animation still runs, asking for the next frame keeps it moving.
            postInvalidateOnAnimation();
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == content && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // With width 1000, a left of -20 becomes 0 and a left of 1200 becomes 1000.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            // With width 1000 the threshold is 300, so a release at left 350 settles to 1000 and
            // one at 250 goes back to 0; the fling velocity is not used.
            boolean close = child.getLeft() > getWidth() * CLOSE_FRACTION;
            dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
            // The isFinishing check stops a second finish when more position changes arrive at
            // full width; the zero transition drops the exit animation, since the content has
            // already slid away.
            if (left >= getWidth() && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
