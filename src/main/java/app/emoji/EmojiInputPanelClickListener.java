/*
 * Click listener that forwards each click to the EmojiInput's emojiInputListener as
 * onPanelToggled; a null listener makes the click a no-op.
 */
package app.emoji;

import android.view.View;

import com.daldatia.widget.emoji.EmojiInput;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiInputPanelClickListener implements View.OnClickListener {
    public final EmojiInput emojiInput;

    public EmojiInputPanelClickListener(EmojiInput emojiInput) {
        this.emojiInput = emojiInput;
    }

    @Override
    public final void onClick(View view) {
        EmojiInput emojiInput = this.emojiInput;
        int index = EmojiInput.DEFAULT_INDEX;
        // Throws if emojiInput was null when this listener was built; the listener itself is
        // looked up fresh on every click.
        Intrinsics.checkNotNullParameter(emojiInput, "this$0");
        EmojiInputListener listener = emojiInput.emojiInputListener;
        if (listener != null) {
            listener.onPanelToggled();
        }
    }

}
