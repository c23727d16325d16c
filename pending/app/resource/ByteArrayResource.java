package app.resource;

import java.util.Objects;

import m5.v_2;

public class ByteArrayResource implements v_2<byte[]>
    {
    public final byte[] data;

    public ByteArrayResource(byte[] data)
    {
        // A null array is rejected at construction, so the size and get calls never see null.
        this.data = Objects.requireNonNull(data, "Argument must not be null");
    }

    @Override
    public int a()
    {
        return data.length;
    }

    @Override
    public Class<byte[]> d()
    {
        return byte[].class;
    }

    @Override
    public Object get()
    {
        return data;
    }

    @Override
    public void c()
    {}
}
