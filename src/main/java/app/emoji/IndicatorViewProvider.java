/*
 * Returns the indicator LinearLayout inside an EmojiInput, found by id each time invoke() runs.
 */
package app.emoji;

import android.widget.LinearLayout;

import com.daldatia.widget.emoji.EmojiInput;
import com.lorvevo.app.kge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IndicatorViewProvider extends Lambda implements Function0 {
    public final EmojiInput emojiInput;

    @Override
    public Object invoke() {
        // The generic findViewById casts on assignment, so a view with this id that is not a
        // LinearLayout throws ClassCastException here.
        LinearLayout indicatorView = emojiInput.findViewById(R.id.emoji_input_indicator);
        return indicatorView;
    }

    public IndicatorViewProvider(EmojiInput emojiInput) {
        super(0);
        this.emojiInput = emojiInput;
    }
}
