/*
 * Per-thread value store keyed by thread id and kept in a ThreadLocalMap inside an
 * AtomicReference. Reads take no lock and look up whatever map is current. Writes serialize on
 * lock and either overwrite an existing slot or publish a map that contains the added entry.
 */
package compose.runtime;

import java.util.concurrent.atomic.AtomicReference;

import ads.ErrorHandler;
import ads.PopupHolder;
import ads.PopupListener;
import callbacks.Callback;
import concurrent.ThreadLocalMap;
import maps.ThreadMaps;

public final class ThreadLocalStore implements Callback, ErrorHandler {
    public final Object lock;
    public final Object ref;

    public ThreadLocalStore(Object ref, Object lock) {
        this.ref = ref;
        this.lock = lock;
    }

    public ThreadLocalStore() {
        this(new AtomicReference<>(ThreadMaps.EMPTY), new Object());
    }

    /**
     * Returns null when the calling thread has never stored a value.
     */
    public Object get() {
        ThreadLocalMap threadLocalMap = (ThreadLocalMap) ((AtomicReference) ref).get();
        int index = threadLocalMap.indexOf(Thread.currentThread().getId());
        if (index >= 0) {
            return threadLocalMap.values[index];
        }
        return null;
    }

    @Override
    public void apply(Object obj) {
        ((PopupHolder) obj).register((String) ref, (PopupListener) lock);
    }

    public void set(Object value) {
        long id = Thread.currentThread().getId();
        synchronized (lock) {
            boolean stored = true;
            ThreadLocalMap oldMap = (ThreadLocalMap) ((AtomicReference) ref).get();
            int index = oldMap.indexOf(id);
            if (index < 0) {
                stored = false;
            } else {
                oldMap.values[index] = value;
            }
            // An unseen thread id is added through withEntry, and the returned map replaces the
            // stored one while the lock is still held.
            if (!stored) {
                ((AtomicReference) ref).set(oldMap.withEntry(id, value));
            }
        }
    }

    @Override
    public void onError(Throwable error) {
    }
}
