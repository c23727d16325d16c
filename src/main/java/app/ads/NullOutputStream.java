/*
 * OutputStream that discards every byte written. Its array overloads still throw
 * NullPointerException for a null array, as OutputStream's contract requires.
 */
package app.ads;

import java.io.OutputStream;
import java.util.Objects;

public final class NullOutputStream extends OutputStream {

    @Override
    public final void write(int b) {
    }

    @Override
    public final void write(byte[] bArr) {
        Objects.requireNonNull(bArr);
    }

    @Override
    public final void write(byte[] bArr, int off, int len) {
        Objects.requireNonNull(bArr);
    }

    @Override
    public final String toString() {
        return "ByteStreams.nullOutputStream()";
    }
}
