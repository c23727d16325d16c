/*
 * Glide Resource wrapping a byte array, reporting the array length as its size and byte[] as its
 * class. get hands back the same array each time and recycle does nothing, so the array stays
 * referenced as long as this object is.
 */
package app.resource;

import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

public class ByteArrayResource implements Resource<byte[]>
    {
    public final byte[] data;

    public ByteArrayResource(byte[] data)
    {
        // A null array fails here with the given message instead of later in getSize or get.
        this.data = Objects.requireNonNull(data, "Argument must not be null");
    }

    @Override
    public int getSize()
    {
        return data.length;
    }

    @Override
    public Class<byte[]> getResourceClass()
    {
        return byte[].class;
    }

    @Override
    public byte[] get()
    {
        return data;
    }

    @Override
    public void recycle()
    {}
}
