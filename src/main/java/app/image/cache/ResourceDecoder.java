package app.image.cache;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for decoding resources.
 *
 * @param <T> The type of data the resource will be decoded from.
 * @param <Z> The type of resource that will be decoded.
 */
public interface ResourceDecoder<T, Z> {

    /**
     * Returns {@code true} if this decoder can decode the given source, and {@code false} if it cannot.
     *
     * @param source  The data.
     * @param options The options of the current decode.
     */
    boolean handles(T source, Options options) throws IOException;

    /**
     * Decodes the given source into a resource.
     *
     * @param source  The data.
     * @param width   The ideal width of the resource.
     * @param height  The ideal height of the resource.
     * @param options The options of the current decode.
     */
    Resource<Z> decode(T source, int width, int height, Options options)
            throws IOException;
}
