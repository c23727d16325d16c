/*
 * Decoder that accepts every model and wraps it in a FileFetcher, ignoring width, height and
 * options.
 */
package app.fileloader;

import app.image.cache.Options;
import app.image.cache.ResourceDecoder;

import java.io.File;

import com.bumptech.glide.load.engine.Resource;

public class FileModelLoader implements ResourceDecoder {
    @Override
    public boolean handles(Object model, Options options) {
        return true;
    }

    @Override
    public Resource decode(Object model, int width, int height, Options options) {
        // A model that is not a File throws ClassCastException here.
        return new FileFetcher((File) model);
    }
}
