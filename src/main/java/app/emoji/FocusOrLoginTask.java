/*
 * Runs the action chosen by its tag. Tag 0 focuses an EditText and asks the controller's
 * InputMethodManager to show the soft keyboard.
 */
package app.emoji;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class FocusOrLoginTask implements Runnable {
    public final int tag;
    public final Object first;
    public final Object second;

    public FocusOrLoginTask(Object first, Object second, int tag) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Tag 0 needs an EditText and a controller. (Facebook's login heartbeat that R8 merged
        // into this class is LoginHeartbeatTask.)
        switch (tag) {
            case 0: {
                EditText editText = (EditText) first;
                EmojiInputController controller = (EmojiInputController) second;
                editText.requestFocus();
                // The manager is taken from the controller through getValue() at run time.
                InputMethodManager imm = (InputMethodManager) controller.inputMethodManager.getValue();
                // The keyboard is requested for the controller's own editText, which need not be
                // the EditText focused above. Flag 0 asks for no special mode.
                imm.showSoftInput(controller.editText, 0);
                return;
            }
            // Any other tag does nothing.
            default:
                return;
        }
    }

}
