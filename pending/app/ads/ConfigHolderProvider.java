package app.ads;

public final class ConfigHolderProvider implements Provider2
{
    public final ConfigHolder configHolder;
    @Override
    public final Object get()
    {
        return configHolder.config;
    }
    public ConfigHolderProvider(ConfigHolder configHolder)
    {
        this.configHolder=configHolder;
    }
}
