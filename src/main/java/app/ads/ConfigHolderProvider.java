/*
 * Provider that reads its holder's config field on every get, so later changes to that field are
 * returned.
 */
package app.ads;

import javax.inject.Provider;

public final class ConfigHolderProvider implements Provider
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
