/*
 * Declares two memory options, each under a fixed key, that GIF decoders read from Glide Options.
 * One is a decode format defaulting to DecodeFormat.DEFAULT, and the other is a flag, off by
 * default, that turns animation off.
 */
package app.gif.decode;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

/**
 * Options that control how GIF resources are decoded.
 */
public final class GifOptions {

    public static final Option<DecodeFormat> decodeFormat =
            Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
                    DecodeFormat.DEFAULT);

    public static final Option<Boolean> disableAnimation =
            Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
}
