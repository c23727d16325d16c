/*
 * Base ConstraintLayout for room views that recycle their child items. A per-instance ObjectPool
 * builds items through createItem, by way of RoomPoolCallback, and a deque holds pending entries
 * of type T. Subclasses supply createItem and getThreshold, and setImageHelper must be called
 * before getImageHelper is read. On detach, the cache and pool are cleared and all children are
 * removed while holding the view's lock.
 */
package com.daldatia.page.live.room.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;
import app.audio3.ObjectPool;
import app.audio3.ImageLoader.Builder;

import java.util.ArrayDeque;

public abstract class PooledViewGroup<T, V> extends ConstraintLayout {
    public Builder imageHelper;
    /**
     * The pool calls back into this view's createItem whenever it needs a new item.
     */
    public final ObjectPool<V> pool = new ObjectPool<>(new RoomPoolCallback(this), "RoomViewGroup");
    public final ArrayDeque<T> cache = new ArrayDeque<>();

    public abstract int getThreshold();

    public abstract V createItem();

    public final ArrayDeque<T> getCache() {
        return this.cache;
    }

    public final Builder getImageHelper() {
        Builder builder = this.imageHelper;
        if (builder != null) {
            return builder;
        }
        // Reading the builder before setImageHelper has been called throws an
        // UninitializedPropertyAccessException.
        Intrinsics.throwUninitializedPropertyAccessException("imageHelper");
        throw null;
    }

    public final ObjectPool<V> getPool() {
        return this.pool;
    }

    public void reset() {
        getCache().clear();
        getPool().clear();
    }

    public final void setImageHelper(Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "<set-?>");
        this.imageHelper = builder;
    }

    public PooledViewGroup(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Holding this view's lock matches the lock that VehicleRecycleRunnable takes on its
        // parent, so clearing cannot interleave with a recycle.
        synchronized(this) {
            reset();
            removeAllViews();
        }
        super.onDetachedFromWindow();
    }
}
