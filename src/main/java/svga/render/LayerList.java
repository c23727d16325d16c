/*
 * Draws its layers in list order, so later entries paint over earlier ones; the given list is
 * kept, not copied.
 */
package svga.render;

import android.graphics.Canvas;

import java.util.List;

public final class LayerList extends Layer {
    public final List<Layer> layers;

    public LayerList(List<? extends Layer> layers) {
        this.layers = (List<Layer>) layers;
    }

    @Override
    public void draw(Canvas canvas) {
        for (Layer layer : layers) {
            layer.draw(canvas);
        }
    }
}
