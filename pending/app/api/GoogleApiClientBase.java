/*
 * Base for deprecated client objects. It holds a static weakly referenced set of instances. Its
 * enqueue and getLooper throw UnsupportedOperationException unless a subclass overrides them.
 */
package app.api;

import android.os.Looper;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.concurrent.GuardedBy;

@Deprecated
public abstract class GoogleApiClientBase {
    @GuardedBy("sAllClients")
    public static final Set<GoogleApiClientBase> allClients = Collections.newSetFromMap(new WeakHashMap<>());

    @Deprecated
    public interface ConnectionCallbacks extends ue.d_2 {
    }

    @Deprecated
    public interface ConnectionFailedListener extends ue.j_2 {
    }

    public <A extends Api.ApiOptionsBase, T extends com.google.android.gms.common.api.internal.a_2<? extends Result, A>> T enqueue(T t) {
        throw new UnsupportedOperationException();
    }

    public Looper getLooper() {
        throw new UnsupportedOperationException();
    }
}
