package app.download3;

public interface InputCallback {

    /**
     * Receives the input dialog's text when it is sent, and what is left when the dialog closes.
     */
    void onInputSubmitted(CharSequence text);

    void onInputDismissed(CharSequence text);
}
