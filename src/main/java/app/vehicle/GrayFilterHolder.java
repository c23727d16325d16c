/*
 * Builds a color filter with saturation 0, which draws images in grayscale. The shared INSTANCE
 * serves as a lazy initializer, and each invoke creates a new filter, so callers should cache the
 * result.
 */
package app.vehicle;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GrayFilterHolder extends Lambda<ColorMatrixColorFilter> implements Function0<ColorMatrixColorFilter> {
    public static final GrayFilterHolder INSTANCE = new GrayFilterHolder();

    public GrayFilterHolder() {
        super(0);
    }

    @Override
    public final ColorMatrixColorFilter invoke() {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.0f);
        return new ColorMatrixColorFilter(colorMatrix);
    }
}
