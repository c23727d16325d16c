package app.image.cache;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for writing data from a resource to some persistent data store.
 *
 * @param <T> The type of the data contained by the resource.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {

    /**
     * Returns the {@link EncodeStrategy} that should be used to pick the {@link Encoder} that will be
     * used to write data from the {@link Resource}.
     *
     * @param options {@link Options} to be used to define the current encode.
     */
    EncodeStrategy getEncodeStrategy(Options options);

}
