/*
 * Builds a new SdkInfo on each call from a shared module default and from a config, package info
 * and SDK version fetched through the providers.
 */
package app.ads;

import android.content.pm.PackageInfo;

import java.util.Objects;

public final class SdkInfoProvider implements InstanceFactory {
    public final ValueProvider<SdkConfig> configProvider;
    public final ValueProvider<PackageInfo> packageInfoProvider;
    public final ValueProvider<app.sdk.SdkVersion> sdkVersionProvider;

    @Override
    public final Object createSdkInfo() {
        ModuleInstance moduleInstance = ModuleDefaults.INSTANCE;
        // Throws NullPointerException with this message if ModuleDefaults.INSTANCE is null, before
        // any provider is called.
        Objects.requireNonNull(moduleInstance, "Cannot return null from a non-@Nullable @Provides method");
        // The config and version providers are cast to their concrete factory types, so any other
        // ValueProvider implementation in those fields throws ClassCastException here.
        return new SdkInfo(moduleInstance, ((ConfigFactory) configProvider).provide(), packageInfoProvider.get(), ((SdkVersionFactory) sdkVersionProvider).get());
    }

    public SdkInfoProvider(ValueProvider<ModuleInstance> moduleProvider, ValueProvider<SdkConfig> configProvider, ValueProvider<PackageInfo> packageInfoProvider, ValueProvider<app.sdk.SdkVersion> sdkVersionProvider) {
        this.configProvider = configProvider;
        this.packageInfoProvider = packageInfoProvider;
        this.sdkVersionProvider = sdkVersionProvider;
    }
}
