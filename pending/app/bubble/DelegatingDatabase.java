/*
 * Wraps another f3.c_2 held in delegate: getDelegate returns it, and the name and
 * write-ahead-logging calls pass straight through to it. The nested DatabaseRecord carries a name
 * and a list of entries.
 */
package app.bubble;

import java.util.ArrayList;
import java.util.Objects;

public final class DelegatingDatabase implements f3.c_2, OpenHelperWrapper {
    /**
     * Must be set before any forwarding method runs, because each one dereferences it directly.
     */
    public f3.c_2 delegate;
    public DelegatingDatabase.EmptyDatabase callback;

    @Override
    public f3.c_2 getDelegate() {
        return delegate;
    }

    @Override
    public void close() {
        Objects.requireNonNull(callback);
        throw null;
    }

    @Override
    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public f3.b_2 u0() {
        Objects.requireNonNull(callback);
        throw null;
    }

    public static class DatabaseRecord implements f3.f_2 {
        public String name;
        public ArrayList<Object> entries;
    }

    public static final class EmptyDatabase implements f3.b_2 {
    }
}
