package app.ads;

import android.os.IInterface;

/** Told when a custom-rendered ad has loaded (the ads SDK's binder interface). */
public interface AdLoadedListener extends IInterface {
    void onAdLoaded(RenderedAd ad);
}
