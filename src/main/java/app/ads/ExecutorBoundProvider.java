/*
 * Provider that builds a new ExecutorBinding on each get. The AdEventListener and the Executor are
 * both fetched fresh from their injected providers every time.
 */
package app.ads;

import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class ExecutorBoundProvider implements Provider {


    public final Provider<AdEventListener> moduleProvider;
    public final Provider<Executor> executorProvider;

    @Override
    public  final Object get() {
        AdEventListener listener = moduleProvider.get();

        Executor executor = executorProvider.get();
        return new ExecutorBinding<>(listener, executor);
    }

    public ExecutorBoundProvider(Provider<AdEventListener> moduleProvider, Provider<Executor> executorProvider) {
        this.moduleProvider = moduleProvider;
        this.executorProvider = executorProvider;
    }
}
