package app.ads;

import com.google.android.gms.internal.ads.zzamj;

import java.util.List;

/** Told when the ads SDK's initialization is over, with each adapter's status. */
public interface SettingsListener {
    void onInitialized(List<zzamj> statuses);
}
