/*
 * Receives per-item phase changes, progress values, text messages and a finish signal.
 */
package callback;

public interface ProgressCallback {

    void onItem(String itemTitle, int phase);

    void onProgress(float value);

    void onMessage(String message);

    void onFinish();
}
