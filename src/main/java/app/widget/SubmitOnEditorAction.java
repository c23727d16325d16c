/*
 * Runs InputPopup.submit when the keyboard's send action (IME action 4) fires; it always returns
 * false, leaving the event unconsumed for default handling.
 */
package app.widget;

import android.view.KeyEvent;
import android.widget.TextView;

public class SubmitOnEditorAction implements TextView.OnEditorActionListener {
    public final InputPopup popup;

    public SubmitOnEditorAction(InputPopup inputPopup) {
        this.popup = inputPopup;
    }

    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == 4) {
            InputPopup.submit(this.popup);
        }
        return false;
    }
}
