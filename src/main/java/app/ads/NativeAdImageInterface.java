package app.ads;

import android.os.IInterface;

/** A native ad's image (the ads SDK's binder interface). */
public interface NativeAdImageInterface extends IInterface {
}
