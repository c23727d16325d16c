/*
 * Stateless Kotlin function object whose invoke builds a new Paint with flag 1 on every call, so
 * callers never share one Paint.
 */
package app.home.recommend;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaintFactory extends Lambda implements Function0 {
    public static final PaintFactory INSTANCE = new PaintFactory();

    public PaintFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Paint(1);
    }
}
