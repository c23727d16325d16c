package app.emoji;

import kotlin.jvm.functions.Function0;

import com.lorvevo.app.kge.context.HeroApplication;

import cq.Lambda;

import image.Images;

/**
 * Builds the single loader behind EmojiManager.imageLoaderLazy, bound to the application context
 * rather than a screen.
 */
public final class EmojiImageLoaderFactory extends Lambda implements Function0<Images.ImageLoader> {
    public static final EmojiImageLoaderFactory INSTANCE = new EmojiImageLoaderFactory();

    public EmojiImageLoaderFactory() {
        super(0);
    }

    public final Images.ImageLoader invoke() {
        HeroApplication application = HeroApplication.instance;
        int initFlag = Images.initFlag;
        return new Images.ImageLoader(application);
    }

}
