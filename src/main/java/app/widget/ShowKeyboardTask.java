/*
 * Runnable posted by InputPopup's constructor that toggles the soft keyboard through the popup's
 * InputMethodManager.
 */
package app.widget;

public class ShowKeyboardTask implements Runnable {
    public final InputPopup popup;

    public ShowKeyboardTask(InputPopup inputPopup) {
        this.popup = inputPopup;
    }

    public void run() {
        this.popup.inputMethodManager.toggleSoftInput(1000, 2);
    }
}
