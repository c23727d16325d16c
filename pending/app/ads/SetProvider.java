package app.ads;

import java.util.Set;

public final class SetProvider implements Provider2 {
    public final Provider3<Set<ListenerEntry<AdEventListener>>> source;

    public SetProvider(Provider3<Set<ListenerEntry<AdEventListener>>> provider) {
        this.source = provider;
    }

    @Override
    public final Object provide() {
        Set set = ((SetFactory) source).provide();
        return new TokenCache(set);
    }
}
