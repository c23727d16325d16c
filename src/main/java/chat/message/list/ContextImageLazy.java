/*
 * Builds a new image-loading builder bound to the captured context each time it is invoked, ready
 * to serve as a Kotlin lazy initializer.
 */
package chat.message.list;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.audio3.ImageLoader;

public final class ContextImageLazy extends Lambda implements Function0 {
    public final Context context;

    public ContextImageLazy(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        Context context = this.context;
        int zero = ImageLoader.ZERO;
        return new ImageLoader.Builder(context);
    }
}
