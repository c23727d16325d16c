package app.dialog2;

/**
 * Receives the clicks of an alert dialog's two buttons and its icon.
 */
public interface DialogActionListener {
    void onFirstButtonClick();

    void onSecondButtonClick();

    void onIconClick();
}
