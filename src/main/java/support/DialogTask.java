package support;

import android.widget.EditText;

import androidx.lifecycle.UiHelpers;

import app.dialog2.InputDialog;

/**
 * A task an input dialog posts once it shows (tag 1): the text field takes the focus and the soft
 * keyboard opens on it.
 */
public final class DialogTask implements Runnable {
    public final Object target;
    public final int tag;

    public DialogTask(Object target, int tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (tag == 1) {
            InputDialog dialog = (InputDialog) target;
            EditText editText = dialog.getEditText();
            editText.requestFocus();
            UiHelpers.showKeyboard(editText, editText.getContext());
        }
    }
}
