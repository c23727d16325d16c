/*
 * Holds one process-wide ThreadLocalStore shared by every user of this field.
 */
package compose.runtime;

import java.util.concurrent.atomic.AtomicReference;

import maps.ThreadMaps;

public final class ThreadLocalHolder {
    public static final ThreadLocalStore field = new ThreadLocalStore();

    static {
        new AtomicReference<>(ThreadMaps.EMPTY);
    }
}
