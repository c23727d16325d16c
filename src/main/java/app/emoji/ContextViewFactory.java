/*
 * Builds a new EmojiPagerAdapter from the held Context each time invoke() is called, so the work
 * is deferred until then.
 */
package app.emoji;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContextViewFactory extends Lambda implements Function0 {
    public final Context context;

    @Override
    public Object invoke() {
        return new EmojiPagerAdapter(context);
    }

    public ContextViewFactory(Context context) {
        super(0);
        this.context = context;
    }
}
