package app.ads;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class FutureExecutorProvider implements Provider2
{
    public final Provider3<AppEventListener> listenerProvider;

    @Override
    public final Object get()
    {
        AppEventListener listener=listenerProvider.get();
        ListeningExecutor e=AdExecutors.BACKGROUND;
        Objects.requireNonNull(e, "Cannot return null from a non-@Nullable @Provides method");
        return new ExecutorBinding(listener,e);
    }
    public FutureExecutorProvider(Provider3<AppEventListener> listenerProvider,Provider3<Executor> executorProvider)
    {
        this.listenerProvider=listenerProvider;
    }
}
