package app.resource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import k5.e_2;

public class ByteBufferResource implements e_2
    {
    public final ByteBuffer buffer;

    public ByteBufferResource(ByteBuffer buffer)
    {
        this.buffer = buffer;
    }

    @Override
    public Object a()
    {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void b()
    {}

    public static class ByteBufferResourceFactory implements e_2.a_2
        {
        @Override
        public e_2 b(Object object)
        {
            return new ByteBufferResource((ByteBuffer) object);
        }

        @Override
        public Class<ByteBuffer> a()
        {
            return ByteBuffer.class;
        }
    }
}
