/*
 * Keeps the audio observers in a copy-on-write set that is created the first time it is accessed.
 */
package app.audio;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.internal.Intrinsics;

public abstract class ObserverRegistry implements ObserverSource {
    public final Lazy observers = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new CopyOnWriteArraySet<>();
        }
    });

    @Override
    public void addObserver(AudioObserver observer) {
        // Adding an observer that is already present changes nothing.
        getObservers().add(observer);
    }

    @Override
    public void removeObserver(AudioObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        // An observer that is not registered is ignored, and a null observer is rejected before
        // the set is touched.
        getObservers().remove(observer);
    }

    public final Set<AudioObserver> getObservers() {
        return (Set) observers.getValue();
    }
}
