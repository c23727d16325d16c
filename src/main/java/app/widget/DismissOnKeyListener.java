/*
 * Dismisses the input popup when the back key (code 4) is released and consumes that event; other
 * keys and the back-key press fall through to the view.
 */
package app.widget;

import android.view.KeyEvent;
import android.view.View;

public class DismissOnKeyListener implements View.OnKeyListener {
    public final InputPopup popup;

    public DismissOnKeyListener(InputPopup inputPopup) {
        this.popup = inputPopup;
    }

    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (i != 4 || keyEvent.getAction() != 1) {
            return false;
        }
        this.popup.dismiss();
        return true;
    }
}
