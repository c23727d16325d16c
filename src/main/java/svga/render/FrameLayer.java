/*
 * Converts a frame's optional layout, alpha and transform into fields that subclasses read when
 * drawing; a missing layout leaves bounds null, which subclasses treat as nothing to draw.
 */
package svga.render;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.daldatia.custom.svga.message.Frame;
import com.daldatia.custom.svga.message.Layout;
import com.daldatia.custom.svga.message.Transform;

public abstract class FrameLayer extends Layer {
    public final RectF bounds;
    public final int alpha;
    public final Matrix matrix;

    public FrameLayer(Frame frame) {
        Layout layout = frame.getLayout();
        bounds = layout == null ? null : layout.toRectF();

        Float frameAlpha = frame.getAlpha();
        float opacity = frameAlpha == null ? 1.0f : frameAlpha;
        // A missing alpha means fully opaque, 255; an alpha of 0.5 gives (int) 127.5 = 127,
        // truncated rather than rounded.
        alpha = (int) (255 * opacity);

        Transform transform = frame.getTransform();
        matrix = transform == null ? null : transform.toMatrix();
    }
}
