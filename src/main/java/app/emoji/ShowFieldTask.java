/*
 * Runnable that focuses an EditText and then makes the controller's emoji input field visible.
 */
package app.emoji;

import android.view.View;
import android.widget.EditText;

public final class ShowFieldTask implements Runnable {
    public final EditText editText;
    public final EmojiInputController owner;

    @Override
    public final void run() {
        // Focus is requested before the field is shown, and both steps happen within the same run.
        editText.requestFocus();
        owner.emojiInputField.setVisibility(View.VISIBLE);
    }

    public ShowFieldTask(EditText editText, EmojiInputController owner) {
        this.editText = editText;
        this.owner = owner;
    }

}
