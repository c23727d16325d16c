package app.ads;

import java.util.concurrent.Executor;

public final class ExecutorBoundProvider implements Provider2 {


    public final Provider3<AdEventListener> moduleProvider;
    public final Provider3<Executor> executorProvider;

    @Override
    public  final Object get() {
        AdEventListener listener = moduleProvider.get();

        Executor executor = executorProvider.get();
        return new ExecutorBinding<>(listener, executor);
    }

    public ExecutorBoundProvider(Provider3<AdEventListener> moduleProvider, Provider3<Executor> executorProvider) {
        this.moduleProvider = moduleProvider;
        this.executorProvider = executorProvider;
    }
}
