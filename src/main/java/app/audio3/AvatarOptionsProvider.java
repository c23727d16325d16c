/*
 * Builds the image options for user avatars, with the default round user icon as both placeholder
 * and error image; HeroCommonManager.defaultAvatarRequest runs it once, lazily, through the single
 * instance.
 */
package app.audio3;

import com.lorvevo.app.kge.R;

import image.ImageOptions;
import kotlin.jvm.functions.Function0;

public final class AvatarOptionsProvider extends cq.Lambda implements Function0 {
    public static final AvatarOptionsProvider INSTANCE = new AvatarOptionsProvider();

    public AvatarOptionsProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return ImageOptions.create().placeholder(R.drawable.user_default_icon_circle).error(R.drawable.user_default_icon_circle);
    }
}
