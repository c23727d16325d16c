/*
 * Single-method callback that delivers a message together with a success flag.
 */
package callback;

public interface ResultCallback {
    void onResult(String message, boolean success);
}
