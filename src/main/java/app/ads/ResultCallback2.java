/*
 * Binder interface with one method that delivers a CallbackResult.
 */
package app.ads;

import android.os.IInterface;

public interface ResultCallback2 extends IInterface
{
    void deliverResult(CallbackResult ar);
}
