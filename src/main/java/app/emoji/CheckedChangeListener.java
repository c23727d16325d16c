/*
 * Switches between the emoji panel and the soft keyboard when a compound button is flipped.
 */
package app.emoji;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final EmojiInputController owner;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes made while the button is not pressed, such as setChecked from code, are ignored.
        if (!buttonView.isPressed()) return;
        if (isChecked) owner.hideEmojiDelayed(250L); else owner.showKeyboard();
    }

    public CheckedChangeListener(EmojiInputController owner) {
        this.owner = owner;
    }

}
