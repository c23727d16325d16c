/*
 * Glide Resource that holds a non-null File and returns it unchanged; it reports a fixed size of 1
 * and frees nothing on recycle.
 */
package app.fileloader;

import java.io.File;
import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

public class FileFetcher implements Resource {
    public final Object file;

    public FileFetcher(File file) {
        this.file = Objects.requireNonNull(file, "Argument must not be null");
    }

    @Override
    public Class getResourceClass() {
        // Reports the runtime class of the held object.
        return file.getClass();
    }

    @Override
    public void recycle() {

    }

    @Override
    public final Object get() {
        return file;
    }

    @Override
    public final int getSize() {
        return 1;
    }
}
