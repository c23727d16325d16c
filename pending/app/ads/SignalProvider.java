package app.ads;

import app.util2.CallbackDispatcher;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class SignalProvider implements Provider2
{

    @Override
    public final Object get()
    {
        ListeningExecutor backgroundExecutor=AdExecutors.BACKGROUND;
        Objects.requireNonNull(backgroundExecutor, "Cannot return null from a non-@Nullable @Provides method");

            SignalSource source = ((SignalSourceProvider) signalSource).get();
            return new CallbackDispatcher(backgroundExecutor, source);
    }
    public final Provider3<Executor> executor;
    public final Provider3<SignalSource> signalSource;
    public SignalProvider(Provider3<Executor> executorProvider,Provider3<SignalSource> sourceProvider) {
        executor=executorProvider;
        signalSource=sourceProvider;
    }
}
