/*
 * Key listener that returns false for every key, so each key event goes on to the view's normal
 * handling.
 */
package app.dialog3;

import android.view.KeyEvent;
import android.view.View;

public class EnterKeyListener implements View.OnKeyListener {
    public EnterKeyListener(GiveGiftDialog dialog) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == 66) {
            event.getAction();
        }
        return false;
    }
}
