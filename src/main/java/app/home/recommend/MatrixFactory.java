/*
 * Stateless Kotlin function object whose invoke returns a new identity Matrix each call, so the
 * single INSTANCE can be shared.
 */
package app.home.recommend;

import android.graphics.Matrix;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MatrixFactory extends Lambda implements Function0 {
    public static final MatrixFactory INSTANCE = new MatrixFactory();

    public MatrixFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Matrix();
    }
}
