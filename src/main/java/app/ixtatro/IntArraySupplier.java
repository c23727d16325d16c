/*
 * Kotlin zero-argument function that returns a new five-element zeroed int array on each call;
 * BinaryFileWriter uses it to build its lazy scratch array.
 */
package app.ixtatro;

import kotlin.jvm.functions.Function0;

import cq.Lambda;

public final class IntArraySupplier extends Lambda<int[]> implements Function0<int[]> {
    public static final IntArraySupplier INSTANCE = new IntArraySupplier();

    public IntArraySupplier() {
        super(0);
    }

    @Override
    public int[] invoke() {
        return new int[]{0, 0, 0, 0, 0};
    }
}
