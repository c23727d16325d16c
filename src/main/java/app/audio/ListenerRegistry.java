/*
 * A generic listener set that is created on first use.
 */
package app.audio;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry<T> implements Subscribable<T> {
    /**
     * Adding the same listener twice keeps one copy. Iteration works on a snapshot, so listeners
     * can be added while others are being notified.
     */
    public final Lazy listeners = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new CopyOnWriteArraySet<T>();
        }
    });

    public final CopyOnWriteArraySet<T> getListeners() {
        return (CopyOnWriteArraySet) this.listeners.getValue();
    }

    @Override
    public void addListener(T t) {
        getListeners().add(t);
    }
}
