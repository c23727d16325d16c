/*
 * Provider that builds a new CallbackDispatcher on each get, combining the shared background
 * executor with a SignalSource taken from the injected source provider.
 */
package app.ads;

import javax.inject.Provider;

import app.util2.CallbackDispatcher;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class SignalProvider implements Provider
{

    @Override
    public final Object get()
    {
        ListeningExecutor backgroundExecutor=AdExecutors.BACKGROUND;
        // Throws NullPointerException with this message if the static background executor is null.
        Objects.requireNonNull(backgroundExecutor, "Cannot return null from a non-@Nullable @Provides method");

            // The stored provider is cast to SignalSourceProvider, so any other Provider type
            // fails here with ClassCastException.
            SignalSource source = ((SignalSourceProvider) signalSource).get();
            return new CallbackDispatcher(backgroundExecutor, source);
    }
    public final Provider<Executor> executor;
    public final Provider<SignalSource> signalSource;
    public SignalProvider(Provider<Executor> executorProvider,Provider<SignalSource> sourceProvider) {
        executor=executorProvider;
        signalSource=sourceProvider;
    }
}
