/*
 * Callback interface with a single method, onDone, which takes no arguments and returns nothing.
 */
package app.callback;

public interface VoidCallback {
    void onDone();
}
