/*
 * Callback for a stream of signals, with one method for each signal, one for an error and one for
 * completion.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzym;

public interface SignalListener {
    void onComplete();

    void onError(zzym error);

    void onSignal(SignalData signal);
}
