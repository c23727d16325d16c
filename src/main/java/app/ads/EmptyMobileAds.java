/*
 * Settings manager whose operations mostly do nothing. The getters return fixed values: an empty
 * version, volume 1, not muted and an empty status list. initialize logs that initialization is
 * not processed and posts an InitFailureRunnable to the main-thread handler. The listener passed
 * to setListener is the only state the class keeps.
 */
package app.ads;

import android.os.Handler;

import com.google.android.gms.dynamic.IObjectWrapper;

import com.google.android.gms.internal.ads.zzads;
import com.google.android.gms.internal.ads.zzamj;

import java.util.Collections;
import java.util.List;

public final class EmptyMobileAds extends SettingsManagerBase
{
    public SettingsListener settingsManager;
    @Override
    public final void initialize()
    {
        com.google.gson.AdsLogger.info("The initialization is not processed because MobileAdsSettingsManager is not created successfully.");
        Handler main = MainThread.HANDLER;
        // Handler.post queues the runnable instead of running it here, so it runs on the main
        // thread after initialize has returned.
        main.post(new InitFailureRunnable(this, 0));
    }
    @Override
    public final String getVersionString()
    {
        return "";
    }
    @Override
    public final void setNamedValue(String str,IObjectWrapper super_var)
    {
    }
    @Override
    public final void setWrappedValue(IObjectWrapper super_var,String str)
    {
    }
    @Override
    public final void setListener(SettingsListener n9Set)
    {
        // setListener is the only setter that keeps its argument. The listener stays on this
        // instance, which is what the posted runnable receives.
        settingsManager=n9Set;
    }
    @Override
    public final void setAdapterRegistry(AdapterRegistry registry)
    {
    }
    @Override
    public final void registerAdapter(String str)
    {
    }
    @Override
    public final void setVolume(float f)
    {
    }
    @Override
    public final float getVolume()
    {
        // Volume 1 is reported together with isMuted returning false.
        return 1f;
    }
    @Override
    public final boolean isMuted()
    {
        return false;
    }
    @Override
    public final List<zzamj> getStatusList()
    {
        return Collections.emptyList();
    }
    @Override
    public final void reset()
    {
    }
    @Override
    public final void setApplicationCode(String str)
    {
    }
    @Override
    public final void setConfiguration(zzads zzads)
    {
    }
    @Override
    public final void setMuted(boolean bl)
    {
    }
    @Override
    public final void setCallback(StatusCallback super_var)
    {
    }
}
