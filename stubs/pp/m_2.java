package pp;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * kotlin.SynchronizedLazyImpl (Kotlin stdlib; the real class is not public) under its shrunk
 * name: computes the value once, under a lock, on the first getValue(). No caller names it: a
 * kotlin.LazyKt.lazy value is the real class, read through kotlin.Lazy.
 */
public final class m_2<T> implements Lazy<T> {
    private static final Object UNSET = new Object();
    private Function0<? extends T> initializer;
    private volatile Object value = UNSET;

    public m_2(Function0<? extends T> initializer) {
        this.initializer = initializer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getValue() {
        Object result = value;
        if (result != UNSET) {
            return (T) result;
        }
        synchronized (this) {
            if (value == UNSET) {
                value = initializer.invoke();
                initializer = null;
            }
            return (T) value;
        }
    }

    @Override
    public boolean isInitialized() {
        return value != UNSET;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
