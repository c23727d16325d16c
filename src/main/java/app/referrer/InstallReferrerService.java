/*
 * Client side of a Binder call that fetches install referrer data. Proxy writes a Bundle into a
 * Parcel, sends transaction 1 to the remote binder and reads a Bundle back from the reply.
 */
package app.referrer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallReferrerService extends IInterface {

    Bundle getInstallReferrer(Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements InstallReferrerService {

        public static class Proxy implements InstallReferrerService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The service checks this descriptor token before handling the call.
                    data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                    // Flag 1 marks a non-null Bundle, so the caller must pass one, because
                    // writeToParcel is called without a check.
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                    remote.transact(1, data, reply, 0);
                    // Rethrows any exception that the service wrote into the reply.
                    reply.readException();
                    // A 0 here means the reply carries no Bundle, and the method returns null.
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Both parcels are recycled whether the call returns or throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

        }

    }

}
