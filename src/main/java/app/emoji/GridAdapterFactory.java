/*
 * Builds an EmojiLongPressHandler for the RecyclerView taken from the given EmojiInput, deferred
 * until invoke() runs.
 */
package app.emoji;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.widget.emoji.EmojiInput;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GridAdapterFactory extends Lambda implements Function0 {
    public final EmojiInput emojiInput;

    @Override
    public Object invoke() {
        // The RecyclerView is read at invoke() time, so the handler binds to whichever one the
        // EmojiInput holds at that point.
        RecyclerView emojiInputRv = EmojiInput.emojiRecyclerViewOf(emojiInput);
        return new EmojiLongPressHandler(emojiInputRv);
    }

    public GridAdapterFactory(EmojiInput emojiInput) {
        super(0);
        this.emojiInput = emojiInput;
    }
}
