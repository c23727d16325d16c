/*
 * Defines a Binder interface whose one call sends a Bundle to a bound component and gets an int
 * back. asInterface returns the object itself when the binder lives in this process and implements
 * the interface, otherwise it wraps the binder in Proxy. Proxy writes the interface token and the
 * Bundle into a Parcel, runs the transaction and reads the result from the reply.
 */
package ppml.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IReceiverService extends IInterface {
    int deliverBundle(Bundle bundle) throws RemoteException;

    public abstract class Stub extends Binder implements IReceiverService {
        public static final int TRANSACTION_deliverBundle = 0;

        public static IReceiverService asInterface(IBinder obj) {
            IInterface iIn = obj.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if (iIn != null && (iIn instanceof IReceiverService)) {
                return (IReceiverService) iIn;
            }
            return new Proxy(obj);
        }

        public static class Proxy implements IReceiverService {
            public IBinder remote;

            public Proxy(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int deliverBundle(Bundle bundle) throws RemoteException {
                int i = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // The 1 is the non-null marker that the usual AIDL layout puts before a
                    // parcelable's contents.
                    _data.writeInt(1);
                    bundle.writeToParcel(_data, 0);
                    if (!this.remote.transact(1, _data, _reply, 0)) {
                        int i2 = Stub.TRANSACTION_deliverBundle;
                    }
                    // readException rethrows any exception the remote side wrote into the reply,
                    // before the int result is read.
                    _reply.readException();
                    i = _reply.readInt();
                    return i;
                } finally {
                    // Both parcels are recycled whether the call returns or throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
