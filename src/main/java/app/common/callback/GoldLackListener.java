package app.common.callback;

/**
 * Single completion callback; no result or error is passed.
 */
public interface GoldLackListener {
    void onFinished();
}
