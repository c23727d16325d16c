/*
 * Creates a new plain Object on each call. ShareRecordProxy lazily keeps one as the monitor that
 * waitForFile waits on.
 */
package app.share;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LockFactory extends Lambda<Object> implements Function0<Object> {
    public static final LockFactory instance = new LockFactory();

    public LockFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Object();
    }
}
