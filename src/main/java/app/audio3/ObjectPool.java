/*
 * Hands out idle objects first and asks the factory for a new one only when the queue is empty.
 * Released objects return to the queue up to an optional limit; extra ones are dropped. acquire,
 * release and clear all synchronize on the pool instance, so calls from several threads run one at
 * a time.
 */
package app.audio3;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Object pool.
 */
public final class ObjectPool<T> {

    private static final String TAG = "hb.w0";

    public String tag;
    public Queue<T> idleQueue;
    public Factory<T> factory;
    /** The maximum number of idle objects kept; zero or less means no limit */
    public int maxSize = 0;

    public ObjectPool(Factory<T> factory, String tag) {
        this.idleQueue = new ArrayDeque<>();
        this.factory = factory;
        // A null or empty tag falls back to the class tag.
        this.tag = (null == tag || tag.isEmpty()) ? TAG : tag;
    }

    public ObjectPool(Factory<T> factory, String tag, int maxSize) {
        this.idleQueue = new ArrayDeque<>();
        this.factory = factory;
        this.tag = (null == tag || tag.isEmpty()) ? TAG : tag;
        this.maxSize = maxSize;
    }

    public synchronized T acquire() {
        T t = idleQueue.poll();
        // poll returns null on an empty queue, which is the only case where the factory is called.
        T object = null == t ? factory.newObject() : t;
        if (Logger2.isLoggingEnabled() && null == t) {
            // Only newly created objects are logged; reused ones are not.
            Logger2.logDebug(TAG, tag + ": new " + object.getClass().getSimpleName());
        }
        return object;
    }

    public synchronized void release(T object) {
        // With maxSize 2 and two idle objects, a third release is dropped; ArrayDeque rejects
        // null, so releasing null throws.
        if ((maxSize <= 0) || (idleQueue.size() < maxSize)) {
            idleQueue.offer(object);
        }
    }

    public synchronized void clear() {
        // Only idle objects are dropped; objects already acquired stay with their callers.
        idleQueue.clear();
    }

    public interface Factory<V> {
        V newObject();
    }

    /** The name one caller gives Factory. */
    public interface ObjectFactory<V> extends Factory<V> {
    }
}
