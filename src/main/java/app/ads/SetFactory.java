package app.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Provider;

/** Provides the set of what each of its providers gives, in their order. */
public final class SetFactory<T> implements Provider<Set<T>> {
    private final List<Provider<T>> providers;

    public SetFactory(List<Provider<T>> providers) {
        this.providers = providers;
    }

    @Override
    public Set<T> get() {
        Set<T> set = new LinkedHashSet<>();
        for (Provider<T> provider : providers) {
            set.add(provider.get());
        }
        return Collections.unmodifiableSet(set);
    }
}
