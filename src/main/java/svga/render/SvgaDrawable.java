/*
 * Wraps a shared State, which holds the intrinsic size and the root layer, as an Android Drawable.
 * setBounds recomputes a matrix that stretches the intrinsic rectangle onto the current bounds.
 * draw applies that matrix before rendering the layer tree, so content laid out at width by height
 * fills whatever bounds the host assigns.
 */
package svga.render;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class SvgaDrawable extends Drawable {

    public final State state;

    public final Matrix matrix;
    public final RectF srcRect;
    public final RectF dstRect;

    public SvgaDrawable(State state) {
        super();
        this.state = state;

        matrix = new Matrix();
        srcRect = new RectF();
        // dstRect is the fixed intrinsic rectangle; setBounds maps it onto srcRect, which holds
        // the current bounds.
        dstRect = new RectF(0, 0, state.width, state.height);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        // Nop.
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        // Nop.
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        srcRect.set(getBounds());
        // FILL scales each axis on its own: a 300x200 state with bounds (0,0,600,300) gets an x
        // scale of 2 and a y scale of 1.5, with no aspect preservation.
        matrix.setRectToRect(dstRect, srcRect, Matrix.ScaleToFit.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving before concat keeps the scale off the host canvas, and the finally restores it
        // even if a layer throws.
        int count = canvas.save();
        canvas.concat(matrix);

        try {
            state.layer.draw(canvas);
        } finally {
            canvas.restoreToCount(count);
        }
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public int getIntrinsicHeight() {
        return state.height;
    }

    @Override
    public int getIntrinsicWidth() {
        return state.width;
    }

    public static final class State extends ConstantState {

        public final int width;
        public final int height;
        public final Layer layer;

        public State(int width, int height, Layer layer) {
            this.width = width;
            this.height = height;
            this.layer = layer;
        }

        /**
         * Copies the size and the layer reference, so drawables made by newDrawable share one
         * layer tree.
         */
        public State(State other) {
            this(other.width, other.height, other.layer);
        }

        @Override
        public Drawable newDrawable() {
            return new SvgaDrawable(new State(this));
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }

    }

}
