/*
 * Looks up the delete view inside an EmojiInput by id on each invoke() and returns it untyped
 * through Function0.
 */
package app.emoji;

import com.daldatia.widget.emoji.EmojiInput;
import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteViewProvider extends Lambda implements Function0 {
    public final EmojiInput emojiInput;

    @Override
    public Object invoke() {
        // This is null if the id is absent.
        return emojiInput.findViewById(R.id.emoji_input_del);
    }

    public DeleteViewProvider(EmojiInput emojiInput) {
        super(0);
        this.emojiInput = emojiInput;
    }
}
