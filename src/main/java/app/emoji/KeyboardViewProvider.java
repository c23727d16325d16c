/*
 * Finds the keyboard view in an EmojiInput by id on each invoke() and returns it as Object.
 */
package app.emoji;

import com.daldatia.widget.emoji.EmojiInput;
import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class KeyboardViewProvider extends Lambda implements Function0 {
    public final EmojiInput emojiInput;

    @Override
    public Object invoke() {
        // Returns null if the id is not in the hierarchy.
        return emojiInput.findViewById(R.id.emoji_input_keyboard);
    }

    public KeyboardViewProvider(EmojiInput emojiInput) {
        super(0);
        this.emojiInput = emojiInput;
    }
}
