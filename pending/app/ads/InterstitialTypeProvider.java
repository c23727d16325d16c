package app.ads;

import java.util.Objects;

public final class InterstitialTypeProvider implements Provider2 {

    @Override
    public final Object get() {
        AdFormatType formatType = AdFormatType.INTERSTITIAL;
        Objects.requireNonNull(formatType, "Cannot return null from a non-@Nullable @Provides method");
        return formatType;
    }
}
