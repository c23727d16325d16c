/*
 * Provider that returns the module's provided object as AdAssets and throws a NullPointerException
 * with a message when that object is null.
 */
package app.ads;

import javax.inject.Provider;

import java.util.Objects;

public final class NonNullProvider implements Provider {
    public final ProviderModule module;

    public NonNullProvider(ProviderModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        return getProvided();
    }

    public final AdAssets getProvided() {
        // The cast throws ClassCastException if provided is not an AdAssets.
        AdAssets assets = (AdAssets) this.module.provided;
        Objects.requireNonNull(assets, "Cannot return null from a non-@Nullable @Provides method");
        return assets;
    }
}
