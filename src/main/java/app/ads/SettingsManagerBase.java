/*
 * Declares only abstract operations, so all behaviour belongs to the subclass, including call
 * order and whether a setter's value comes back from its getter.
 */
package app.ads;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzads;
import com.google.android.gms.internal.ads.zzamj;

import java.util.List;

/** The ads SDK's settings: initialization, volume and mute, adapters, configuration. */
public abstract class SettingsManagerBase {
    public abstract void initialize();

    public abstract String getVersionString();

    /**
     * Takes the name first; setWrappedValue takes the same two kinds of argument in the opposite
     * order.
     */
    public abstract void setNamedValue(String name, IObjectWrapper value);

    public abstract void setWrappedValue(IObjectWrapper value, String name);

    public abstract void setListener(SettingsListener listener);

    public abstract void setAdapterRegistry(AdapterRegistry registry);

    public abstract void registerAdapter(String name);

    public abstract void setVolume(float volume);

    /**
     * Volume and mute are set and read separately here; nothing in this type ties one to the
     * other.
     */
    public abstract float getVolume();

    public abstract boolean isMuted();

    /**
     * Same element type that SettingsListener.onInitialized receives.
     */
    public abstract List<zzamj> getStatusList();

    public abstract void reset();

    public abstract void setApplicationCode(String code);

    public abstract void setConfiguration(zzads configuration);

    public abstract void setMuted(boolean muted);

    public abstract void setCallback(StatusCallback callback);
}
