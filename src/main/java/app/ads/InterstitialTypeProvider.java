/*
 * Provider that always returns the INTERSTITIAL format type, with the non-null check used by
 * @Provides-style providers.
 */
package app.ads;

import javax.inject.Provider;

import java.util.Objects;

public final class InterstitialTypeProvider implements Provider {

    @Override
    public final Object get() {
        AdFormatType formatType = AdFormatType.INTERSTITIAL;
        Objects.requireNonNull(formatType, "Cannot return null from a non-@Nullable @Provides method");
        return formatType;
    }
}
