package app.common.callback;

/**
 * Told when missing gold has been bought with diamonds; no result or error is passed.
 */
public interface GoldLackListener {
    void onExchangeSuccess();
}
