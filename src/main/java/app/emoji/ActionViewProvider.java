/*
 * Lazily supplies the action TextView inside an EmojiInput, looked up by id each time invoke()
 * runs.
 */
package app.emoji;

import android.widget.TextView;

import com.daldatia.widget.emoji.EmojiInput;
import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActionViewProvider extends Lambda implements Function0 {
    public final EmojiInput emojiInput;

    @Override
    public Object invoke() {
        // findViewById returns null when this id is not in the EmojiInput's view hierarchy.
        TextView text = emojiInput.findViewById(R.id.emoji_input_action);
        return text;
    }

    public ActionViewProvider(EmojiInput emojiInput) {
        super(0);
        this.emojiInput = emojiInput;
    }
}
