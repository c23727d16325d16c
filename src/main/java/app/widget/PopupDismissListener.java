/*
 * Runs when the input popup closes and hides the soft keyboard, passing the anchor view's window
 * token and no flags to the InputMethodManager.
 */
package app.widget;

import android.widget.PopupWindow;

import java.util.Objects;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final InputPopup popup;

    public PopupDismissListener(InputPopup inputPopup) {
        this.popup = inputPopup;
    }

    public void onDismiss() {
        if (this.popup.callback != null) {
            Objects.requireNonNull(this.popup.editText.getText().toString());
        }
        InputPopup inputPopup = this.popup;
        inputPopup.inputMethodManager.hideSoftInputFromWindow(inputPopup.anchor.getWindowToken(), 0);
    }
}
