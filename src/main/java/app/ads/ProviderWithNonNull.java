/*
 * Provider that exposes DefaultAdFlags as AdFlags, fetching from its provider on every get and
 * throwing NullPointerException if the result is null.
 */
package app.ads;

import javax.inject.Provider;

import java.util.Objects;

public final class ProviderWithNonNull implements Provider<AdFlags>
{
    public final Provider<DefaultAdFlags> provider;
    @Override
    public final AdFlags get()
    {
        DefaultAdFlags tmp=provider.get();
        Objects.requireNonNull(tmp, "Cannot return null from a non-@Nullable @Provides method");
        return tmp;
    }
    public ProviderWithNonNull(AdModule module,Provider<DefaultAdFlags> provider)
    {
        this.provider=provider;
    }
}
