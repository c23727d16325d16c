/*
 * Draws a child layer inside an offscreen layer the size of the current clip, so the frame's alpha
 * fades the whole child at once. It then applies the frame matrix and moves the origin to the
 * layout's top-left corner.
 */
package svga.render;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.daldatia.custom.svga.message.Frame;

public final class GroupLayer extends FrameLayer {
    public final Layer child;
    public final Rect clipBounds;

    public GroupLayer(Frame frame, Layer child) {
        super(frame);
        this.child = child;

        // Filled from the canvas on each draw, so no new rectangle is allocated per frame.
        clipBounds = new Rect();
    }

    @Override
    public void draw(Canvas canvas) {
        if (bounds == null) {
            return;
        }

        canvas.getClipBounds(clipBounds);
        int count = canvas.saveLayerAlpha(clipBounds.left, clipBounds.top, clipBounds.right, clipBounds.bottom, alpha);

        canvas.concat(matrix);
        canvas.translate(bounds.left, bounds.top);

        child.draw(canvas);

        canvas.restoreToCount(count);
    }
}
