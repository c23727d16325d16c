/*
 * Opens the given path for writing and keeps its output stream, that stream's channel, a 10-byte
 * little-endian ByteBuffer, a written counter and a lazily built int scratch array.
 */
package app.ixtatro;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class BinaryFileWriter {

    public final FileChannel channel;
    public final FileOutputStream stream;
    public final ByteBuffer buffer;
    public int written;
    public final Lazy scratch;


    public BinaryFileWriter(String path) throws FileNotFoundException {
        ByteBuffer buffer = ByteBuffer.allocate(10);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.buffer = buffer;
        this.stream = new FileOutputStream(path);
        this.channel = stream.getChannel();
        this.scratch = LazyKt.lazy(IntArraySupplier.INSTANCE);
    }

    /**
     * Kotlin's lazy builds the array on the first call and hands back that same array on later
     * calls.
     */
    public final int[] getScratch() {
        return (int[]) scratch.getValue();
    }

}
