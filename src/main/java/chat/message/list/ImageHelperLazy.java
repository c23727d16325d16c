/*
 * Creates a fresh image-loading builder from the captured context on each invoke, so that a
 * surrounding Kotlin lazy builds it only once.
 */
package chat.message.list;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.audio3.ImageLoader;

public final class ImageHelperLazy extends Lambda implements Function0 {
    public final Context context;

    public ImageHelperLazy(Context context) {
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
