/*
 * Function0 that EmojiManager passes to LazyKt.lazy, so the shared ImageLoader.Builder is created
 * on first use, bound to the application context rather than an activity.
 */
package app.emoji;

import kotlin.jvm.functions.Function0;

import com.lorvevo.app.kge.context.HeroApplication;

import cq.Lambda;

import app.audio3.ImageLoader;

public final class EmojiImageLoaderFactory extends Lambda implements Function0<ImageLoader.Builder> {
    public static final EmojiImageLoaderFactory INSTANCE = new EmojiImageLoaderFactory();

    public EmojiImageLoaderFactory() {
        super(0);
    }

    public final ImageLoader.Builder invoke() {
        HeroApplication application = HeroApplication.instance;
        return new ImageLoader.Builder(application);
    }

}
