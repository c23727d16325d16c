package app.ads;

import android.os.IInterface;

/** A custom-rendered ad (the ads SDK's binder interface). */
public interface RenderedAd extends IInterface {
}
