/*
 * Zero-argument factory, shared through INSTANCE, that returns a new ReentrantReadWriteLock each
 * time it is invoked.
 */
package app.live.room3;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class ReadWriteLockFactory extends Lambda implements Function0<ReentrantReadWriteLock> {
    public static final ReadWriteLockFactory INSTANCE = new ReadWriteLockFactory();

    public ReadWriteLockFactory() {
        super(0);
    }

    @Override
    public final ReentrantReadWriteLock invoke() {
        // The lock lets many readers hold it together while a writer gets exclusive access, and a
        // thread can re-acquire a lock it already holds.
        return new ReentrantReadWriteLock();
    }
}
