/*
 * Callback that receives a single boolean result through onResult.
 */
package app.ads;

public interface BooleanCallback {
    void onResult(boolean value);
}
