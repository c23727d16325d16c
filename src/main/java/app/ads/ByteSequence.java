package app.ads;

/**
 * A read-only run of bytes, read one at a time.
 */
public interface ByteSequence {
    int length();

    byte byteAt(int index);
}
