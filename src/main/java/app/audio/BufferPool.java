/*
 * Holds a pool object, its size limit and the function that makes a new item. SbcFrameDecoder
 * locks on the pool while it polls an item, and calls the allocator when none is left.
 */
package app.audio;

import collections.LockObject;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class BufferPool {
    public final Object pool;
    public final Object allocator;
    public int maxSize;

    public BufferPool(int size, Function0 allocate) {
        Intrinsics.checkNotNullParameter(allocate, "allocate");
        this.maxSize = size;
        this.allocator = allocate;
        this.pool = new LockObject();
    }
}
