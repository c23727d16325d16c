package app.ads;

import java.util.Objects;

public final class ProviderWithNonNull implements Provider2<AdFlags>
{
    public final Provider3<DefaultAdFlags> provider;
    @Override
    public final AdFlags get()
    {
        DefaultAdFlags tmp=provider.get();
        Objects.requireNonNull(tmp, "Cannot return null from a non-@Nullable @Provides method");
        return tmp;
    }
    public ProviderWithNonNull(AdModule module,Provider3<DefaultAdFlags> provider)
    {
        this.provider=provider;
    }
}
