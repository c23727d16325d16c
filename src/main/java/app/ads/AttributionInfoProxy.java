/*
 * Client-side binder proxy for attribution info. Each getter sends an empty request under its own
 * transaction code, 2 for text and 3 for images, and reads the answer from the reply. The
 * interface descriptor and 0 are passed to the base constructor.
 */
package app.ads;

import binder.ParcelHelper;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class AttributionInfoProxy extends BaseBinderProxy implements AttributionInfo {


    @Override
    public final List<NativeAdImageInterface> getImages() {
        Parcel f = obtainData();
        Parcel reply = transactAndRead(3, f );
        // The list is read with ParcelHelper's class loader so its parcelable elements can be
        // rebuilt, and the reply is recycled only after reading.
        ArrayList arrayList = reply.readArrayList( ParcelHelper.CLASS_LOADER);
        ArrayList arrayList3 = arrayList;
        reply.recycle();
        return arrayList3;
    }
    @Override
    public final String getText() {
        Parcel f = obtainData();
        Parcel reply = transactAndRead(2, f );
        String string = reply.readString();
        String string2 = string;
        reply.recycle();
        return string2;
    }

    public AttributionInfoProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IAttributionInfo", 0);
    }
}
