package app.io;

import java.io.ByteArrayOutputStream;

/**
 * A ByteArrayOutputStream whose backing array callers may read directly (as buffer), so the
 * bytes need not be copied; only the first size() bytes of it are content.
 */
public class ByteArrayBuffer extends ByteArrayOutputStream {
    public ByteArrayBuffer(int size) {
        super(size);
    }

    public byte[] getBuffer() {
        return buf;
    }
}
