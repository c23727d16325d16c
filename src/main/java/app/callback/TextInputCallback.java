package app.callback;

/**
 * Told the text a user entered and confirmed.
 */
public interface TextInputCallback {
    void onInput(String text);
}
