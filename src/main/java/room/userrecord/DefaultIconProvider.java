/*
 * Supplies, as one shared no-argument function, image options that show the default user icon both
 * while an image is loading and when loading fails.
 */
package room.userrecord;

import com.lorvevo.app.kge.R;
import image.ImageOptions;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultIconProvider extends Lambda implements Function0 {
    public static final DefaultIconProvider INSTANCE;

    @Override
    public Object invoke() {
        return ImageOptions.create()
                .placeholder(R.drawable.user_default_icon)
                .error(R.drawable.user_default_icon);
    }

    static {
        INSTANCE = new DefaultIconProvider();
    }

    public DefaultIconProvider() {
        super(0);
    }
}
