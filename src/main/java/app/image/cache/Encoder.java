package app.image.cache;

import java.io.File;

/**
 * Writes data to a file for the disk cache.
 *
 * @param <T> The type of the data to write.
 */
public interface Encoder<T> {

    /**
     * Returns true when the data was written to the file.
     */
    boolean encode(T data, File file, Options options);
}
