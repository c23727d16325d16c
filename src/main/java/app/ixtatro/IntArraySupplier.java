package app.ixtatro;

import bq.a_2;

import cq.Lambda;

/**
 * Supplies a new five-element int array filled with zeros on each invoke.
 */
public final class IntArraySupplier extends Lambda<int[]> implements a_2<int[]> {
    public static final IntArraySupplier INSTANCE = new IntArraySupplier();

    public IntArraySupplier() {
        super(0);
    }

    @Override
    public int[] invoke() {
        return new int[]{0, 0, 0, 0, 0};
    }
}
