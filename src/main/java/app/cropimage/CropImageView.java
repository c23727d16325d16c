/*
 * Fits a drawable under a square crop frame and lets the user move and zoom it while the frame
 * stays covered. onGlobalLayout, also run from setImageDrawable, works out the frame, the vertical
 * padding and minScale once per drawable and centres the image. onScale, onTouchEvent and
 * ScaleAnimator then edit the one shared scaleMatrix, each following with checkBorder and
 * setImageMatrix. getClippedBitmap draws the view and cuts out the frame square.
 * setHorizontalPadding must come before the first fit, since the frame size is fixed once
 * initialized is true.
 */
package app.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * The image under the crop frame of ClipImageLayout: pinch to zoom between minScale and maxScale,
 * drag to move, double tap (ClipGestureListener) to zoom in or back out. The image always covers
 * the square frame, which sits horizontalPadding from each side.
 */
public class CropImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Static, so one value serves every instance; onScale never lets the scale pass it.
     */
    public static float maxScale = 4.0f;
    /**
     * Replaced at each fit by the smallest scale that covers the frame.
     */
    public float minScale = 1.0f;
    /**
     * Cleared when a ScaleAnimator reaches its target.
     */
    public boolean isAnimating = false;
    public int horizontalPadding;
    public int verticalPadding;
    /**
     * Makes onGlobalLayout fit each drawable once; setImageDrawable clears it.
     */
    public boolean initialized = false;
    /**
     * Scratch array reused by getScale so that no array is allocated per call.
     */
    public final float[] matrixValues = new float[9];
    public final Matrix scaleMatrix = new Matrix();
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    public float lastX;
    public float lastY;
    /**
     * Pointer count of the previous event; when it changes, lastX and lastY restart so that adding
     * or lifting a finger does not make the image jump.
     */
    public int lastPointerCount;

    public CropImageView(Context context) {
        super(context, null);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new ClipGestureListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setHorizontalPadding(int px) {
        this.horizontalPadding = px;
    }

    /**
     * Every scale here is uniform, so the X scale stands for both axes.
     */
    public final float getScale() {
        scaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Reset before the direct call so that a view that already has a size fits the new
        // drawable at once.
        initialized = false;
        onGlobalLayout();
    }

    @Override
    public void onGlobalLayout() {
        Drawable d = getDrawable();
        // A width of 0 means the view has not been measured yet.
        if (initialized || d == null || getWidth() == 0) {
            return;
        }
        // Centres the frame vertically, e.g. a 1080x1920 view with horizontalPadding 40 has frame
        // 1000 and verticalPadding (1920-1000)/2 = 460.
        verticalPadding = (getHeight() - (getWidth() - 2 * horizontalPadding)) / 2;
        int frame = getWidth() - 2 * horizontalPadding;
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // The smallest scale at which the image still covers the whole frame.
        float scale = Math.max(frame * 1.0f / dw, frame * 1.0f / dh);
        // E.g. frame 1000 and a 2000x1500 image give max(0.5, 0.667) = 0.667, so the short side
        // exactly fills the frame.
        minScale = scale;
        scaleMatrix.reset();
        // Centres the unscaled image first, then scales about the view centre so that it stays
        // centred.
        scaleMatrix.postTranslate((getWidth() - dw) / 2f, (getHeight() - dh) / 2f);
        scaleMatrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(scaleMatrix);
        initialized = true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float factor = detector.getScaleFactor();
        // Acts only when the pinch heads toward a limit not yet reached, and trims the factor to
        // land on it, e.g. scale 3.8 with factor 1.1 becomes 4/3.8 ≈ 1.053.
        if ((scale < maxScale && factor > 1.0f) || (scale > minScale && factor < 1.0f)) {
            if (factor * scale < minScale) {
                factor = minScale / scale;
            }
            if (factor * scale > maxScale) {
                factor = maxScale / scale;
            }
            scaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            // Zooming out around an off-centre focus can open a gap, which checkBorder closes.
            checkBorder();
            setImageMatrix(scaleMatrix);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A double tap is consumed whole, so it is not also handled as a drag.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        // Averages all pointers, so a two-finger drag follows their midpoint.
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getDrawable() != null) {
                    // Moves by how far the average point shifted since the last event.
                    scaleMatrix.postTranslate(x - lastX, y - lastY);
                    checkBorder();
                    setImageMatrix(scaleMatrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Makes the next gesture's first event reset the anchor.
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    /**
     * Image bounds in view coordinates; an empty rectangle at the origin when there is no
     * drawable.
     */
    public RectF getMatrixRect() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            scaleMatrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * Moves the image back so that no gap shows inside the frame.
     */
    public void checkBorder() {
        RectF rect = getMatrixRect();
        float dx = 0;
        float dy = 0;
        int width = getWidth();
        int height = getHeight();
        // Corrects only along an axis where the image spans the frame, and the 0.01 absorbs float
        // rounding at exactly minScale; e.g. left 60 with padding 40 gives dx = -20.
        if (rect.width() + 0.01 >= width - 2 * horizontalPadding) {
            if (rect.left > horizontalPadding) {
                dx = horizontalPadding - rect.left;
            }
            if (rect.right < width - horizontalPadding) {
                dx = width - horizontalPadding - rect.right;
            }
        }
        // The same rule vertically, against verticalPadding.
        if (rect.height() + 0.01 >= height - 2 * verticalPadding) {
            if (rect.top > verticalPadding) {
                dy = verticalPadding - rect.top;
            }
            if (rect.bottom < height - verticalPadding) {
                dy = height - verticalPadding - rect.bottom;
            }
        }
        scaleMatrix.postTranslate(dx, dy);
    }

    /**
     * The part of the image inside the frame, as a new bitmap.
     */
    public Bitmap getClippedBitmap() {
        // Copies view pixels at the current zoom rather than source pixels, so the result has the
        // frame's on-screen size.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        int frame = getWidth() - 2 * horizontalPadding;
        return Bitmap.createBitmap(bitmap, horizontalPadding, verticalPadding, frame, frame);
    }

    /**
     * Zooms step by step toward targetScale around (x, y), one step per frame.
     */
    public class ScaleAnimator implements Runnable {
        /**
         * Each frame scales by 7% up or down.
         */
        public static final float BIGGER = 1.07f;
        public static final float SMALLER = 0.93f;
        public final float targetScale;
        public final float x;
        public final float y;
        public final float step;

        public ScaleAnimator(float targetScale, float x, float y) {
            this.targetScale = targetScale;
            this.x = x;
            this.y = y;
            // The direction is fixed from the scale at construction.
            this.step = getScale() < targetScale ? BIGGER : SMALLER;
        }

        @Override
        public void run() {
            scaleMatrix.postScale(step, step, x, y);
            checkBorder();
            setImageMatrix(scaleMatrix);
            float current = getScale();
            // Posts itself again every 16 ms until the target is passed.
            if ((step > 1f && current < targetScale) || (step < 1f && current > targetScale)) {
                postDelayed(this, 16);
            } else {
                // The last step overshoots, so scaling by target/current lands exactly, e.g.
                // target 2 reached at 2.07 scales by 0.966.
                float last = targetScale / current;
                scaleMatrix.postScale(last, last, x, y);
                checkBorder();
                setImageMatrix(scaleMatrix);
                isAnimating = false;
            }
        }
    }
}
