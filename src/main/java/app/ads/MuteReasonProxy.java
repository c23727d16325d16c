/*
 * Client-side binder proxy for a mute reason. Each getter sends an empty request parcel with its
 * transaction code, 1 for the id and 2 for the name, and reads one string from the reply.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;

public final class MuteReasonProxy extends BaseBinderProxy implements MuteThisAdReason {
    public MuteReasonProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMuteThisAdReason", 0);
    }

    @Override
    public final String getReasonId() {
        Parcel reply = transactAndRead(1, obtainData());
        String readString = reply.readString();
        // The reply is recycled right after the read, so nothing may use it later.
        reply.recycle();
        return readString;
    }

    @Override
    public final String getReasonName() {
        Parcel reply = transactAndRead(2, obtainData());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }
}
