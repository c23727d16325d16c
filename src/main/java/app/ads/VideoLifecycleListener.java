package app.ads;

import android.os.RemoteException;

/** Told of a video ad's start, play, pause, end and mute changes (a binder interface). */
public interface VideoLifecycleListener {
    void onStart() throws RemoteException;

    void onPlay() throws RemoteException;

    void onPause() throws RemoteException;

    void onEnd() throws RemoteException;

    void setMuted(boolean muted) throws RemoteException;
}
