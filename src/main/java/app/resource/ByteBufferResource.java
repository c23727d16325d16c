/*
 * Glide DataRewinder for a ByteBuffer. rewindAndGet resets the position to 0 and returns the same
 * buffer, so each read starts from the beginning. The nested factory builds one rewinder per
 * buffer and declares ByteBuffer as its data class.
 */
package app.resource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.data.DataRewinder;

public class ByteBufferResource implements DataRewinder<ByteBuffer>
    {
    public final ByteBuffer buffer;

    public ByteBufferResource(ByteBuffer buffer)
    {
        this.buffer = buffer;
    }

    /**
     * Only the position is reset; the limit is left unchanged. Casting to Buffer calls
     * Buffer.position, which also exists on Java 8, where ByteBuffer lacks its own position
     * override.
     */
    @Override
    public ByteBuffer rewindAndGet()
    {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void cleanup()
    {}

    public static class ByteBufferResourceFactory implements DataRewinder.Factory<ByteBuffer>
        {
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer object)
        {
            return new ByteBufferResource(object);
        }

        @Override
        public Class<ByteBuffer> getDataClass()
        {
            return ByteBuffer.class;
        }
    }
}
