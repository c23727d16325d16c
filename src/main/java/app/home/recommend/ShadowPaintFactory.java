/*
 * Kotlin lazy initializer for RoundedBackgroundDrawer's shadowPaint. invoke builds a new
 * anti-aliased Paint (flag 1) in black (-16777216) with alpha set to 127.
 */
package app.home.recommend;

import android.graphics.Paint;
import kotlin.jvm.functions.Function0;

public final class ShadowPaintFactory extends cq.Lambda implements Function0 {
    public static final ShadowPaintFactory INSTANCE = new ShadowPaintFactory();
    public ShadowPaintFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        Paint paint = new Paint(1);
        paint.setColor(-16777216);
        paint.setAlpha(127);
        return paint;
    }
}
