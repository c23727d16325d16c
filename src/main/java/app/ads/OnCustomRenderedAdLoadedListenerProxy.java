/*
 * Client-side binder proxy for an ad-loaded listener. onAdLoaded writes the rendered ad as an
 * interface into a request parcel and sends it as transaction 1 without reading a reply.
 */
package app.ads;

import binder.ParcelHelper;
import android.os.IBinder;
import android.os.Parcel;

public final class OnCustomRenderedAdLoadedListenerProxy extends BaseBinderProxy implements AdLoadedListener {
    public OnCustomRenderedAdLoadedListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.customrenderedad.client.IOnCustomRenderedAdLoadedListener", 0);
    }

    @Override
    public final void onAdLoaded(RenderedAd ad) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, ad);
        transact(1, data);
    }
}
