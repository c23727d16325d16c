/*
 * Handles double-taps on a CropImageView by toggling zoom around the tap point. Below maxScale it
 * animates up to maxScale; otherwise it animates back to the view's minScale.
 */
package app.cropimage;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class ClipGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final CropImageView zoomView;

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // While a scale animation is flagged as running, the tap is consumed and ignored, so
        // animations never stack.
        if (this.zoomView.isAnimating)
            return true;

        float x = e.getX();
        float y = e.getY();
        if (this.zoomView.getScale() < CropImageView.maxScale) {
            this.zoomView.postDelayed(this.zoomView.new ScaleAnimator(
                    CropImageView.maxScale, x, y), 16);
            // The flag is set as soon as the animator is posted, so a second double-tap before the
            // first frame runs is also ignored.
            this.zoomView.isAnimating = true;

        } else {
            this.zoomView.postDelayed(this.zoomView.new ScaleAnimator(
                    this.zoomView.minScale, x, y), 16);
            this.zoomView.isAnimating = true;
        }
        return true;
    }

    public ClipGestureListener(CropImageView cropImageView) {
        this.zoomView = cropImageView;
    }

}
