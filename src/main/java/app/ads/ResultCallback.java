/*
 * Callback interface with one method that receives a CallbackResult.
 */
package app.ads;

public interface ResultCallback {
    void onResult(CallbackResult result);
}
