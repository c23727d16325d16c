/*
 * Supplies the image builder behind MsgContentLayout's imageHelper property, creating it from the
 * layout's context the first time setIcon asks for it.
 */
package chat.message.list;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.audio3.ImageLoader;

public final class MsgContentLayout$ImageHelperFactory extends Lambda implements Function0 {
    public final Context context;

    public MsgContentLayout$ImageHelperFactory(Context context) {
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
