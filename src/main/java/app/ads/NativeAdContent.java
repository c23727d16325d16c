/*
 * Binder interface exposing a native ad's headline, body and images.
 */
package app.ads;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzzb;

import java.util.List;

public interface NativeAdContent extends IInterface
{
    String getHeadline();
    List<zzzb> getImages();
    String getBody();

}
