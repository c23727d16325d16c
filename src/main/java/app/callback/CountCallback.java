/*
 * Callback interface that passes a single integer count to onCount.
 */
package app.callback;

public interface CountCallback {
    void onCount(int count);
}
