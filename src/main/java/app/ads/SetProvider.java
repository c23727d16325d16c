/*
 * Provider that takes the listener binding set from its source, which must be a SetFactory, and
 * wraps it in a new TokenCache on each call.
 */
package app.ads;

import javax.inject.Provider;

import java.util.Set;

public final class SetProvider implements Provider {
    public final Provider<Set<ExecutorBinding<AdEventListener>>> source;

    public SetProvider(Provider<Set<ExecutorBinding<AdEventListener>>> provider) {
        this.source = provider;
    }

    @Override
    public final Object get() {
        Set set = ((SetFactory) source).get();
        return new TokenCache(set);
    }
}
