/*
 * Injection provider that pairs an AppEventListener from its provider with the shared background
 * executor, building a new ExecutorBinding on each get.
 */
package app.ads;

import javax.inject.Provider;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class FutureExecutorProvider implements Provider
{
    public final Provider<AppEventListener> listenerProvider;

    @Override
    public final Object get()
    {
        AppEventListener listener=listenerProvider.get();
        ListeningExecutor e=AdExecutors.BACKGROUND;
        // Throws NullPointerException with this message if the static background executor is null.
        Objects.requireNonNull(e, "Cannot return null from a non-@Nullable @Provides method");
        return new ExecutorBinding(listener,e);
    }
    public FutureExecutorProvider(Provider<AppEventListener> listenerProvider,Provider<Executor> executorProvider)
    {
        this.listenerProvider=listenerProvider;
    }
}
