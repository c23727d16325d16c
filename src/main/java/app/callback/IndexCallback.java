/*
 * Callback interface that passes a single integer index to onIndex.
 */
package app.callback;

public interface IndexCallback {
    void onIndex(int index);
}
