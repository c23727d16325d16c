package app.ads;

import android.os.RemoteException;

/**
 * Tells a listener that its event came (the shared helper classes hand it on to the listener); a
 * remote listener's call may fail with RemoteException, which the helpers log.
 */
public interface ListenerCallback {
    void notifyListener(Object listener) throws RemoteException;
}
