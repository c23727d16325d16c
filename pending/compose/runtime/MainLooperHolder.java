/*
 * Lazily picks a dispatcher once, on first access to mainLooper$delegate: MainDispatcher when
 * Looper.getMainLooper() returns a looper, otherwise ImmediateDispatcher, so the code still has a
 * dispatcher where no main looper exists.
 */
package compose.runtime;

import android.os.Looper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainLooperHolder {
    public static final Lazy mainLooper$delegate = LazyKt.lazy(MainLooperProvider.INSTANCE);

    public static final class MainLooperProvider extends Lambda implements Function0 {
        public static final MainLooperProvider INSTANCE = new MainLooperProvider();

        public MainLooperProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return Looper.getMainLooper() != null ? MainDispatcher.INSTANCE : ImmediateDispatcher.INSTANCE;
        }
    }
}
