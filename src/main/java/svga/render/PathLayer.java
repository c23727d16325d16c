/*
 * Draws one path once per paint in list order, so several paints, such as a fill and a stroke,
 * share the same geometry; a null path or paint list draws nothing.
 */
package svga.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

public final class PathLayer extends Layer {
    public final Path path;
    public final List<Paint> paints;

    public PathLayer(Path path, List<? extends Paint> paints) {
        this.path = path;
        this.paints = (List<Paint>) paints;
    }

    @Override
    public void draw(Canvas canvas) {
        if (path == null || paints == null) {
            return;
        }

        for (Paint paint : paints) {
            canvas.drawPath(path, paint);
        }
    }
}
