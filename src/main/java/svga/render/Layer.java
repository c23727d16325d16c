/*
 * Base type of every render node, each drawing itself onto the given canvas.
 */
package svga.render;

import android.graphics.Canvas;

public abstract class Layer {
    public abstract void draw(Canvas canvas);
}
