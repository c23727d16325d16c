/*
 * Byte-array codec buffer handed out from object pools, one pool per exact capacity. obtain looks
 * up the pool for the requested capacity, creates and registers it on first use, then acquires
 * from it. The array and its ByteBuffer wrapper are created once per object.
 */
package media.codec;

import android.util.SparseArray;

import app.audio3.Logger2;
import app.audio3.ObjectPool;

import java.nio.ByteBuffer;

public class PooledByteBuffer extends CodecBuffer
{
    // One pool per buffer capacity
    public static final SparseArray<ObjectPool<PooledByteBuffer>> pool = new SparseArray<>();

    public final byte[] data;
    public final ByteBuffer buffer;

    public PooledByteBuffer(int capacity) {
        super(capacity);
        data = new byte[capacity];
        // wrap shares the array, so writes through data or buffer show up in the other.
        buffer = ByteBuffer.wrap(data);
    }

    public static PooledByteBuffer obtain(final int capacity) {
        ObjectPool<PooledByteBuffer> objectPool = pool.get(capacity);
        if (objectPool == null) {
            // The factory captures the capacity, so every object this pool creates has that same
            // size.
            objectPool = new ObjectPool<>(new ObjectPool.Factory<PooledByteBuffer>() {
                @Override
                public PooledByteBuffer newObject() {
                    Logger2.logDebug("n7.b", "newObject: " + capacity);
                    return new PooledByteBuffer(capacity);
                }
            }, "n7.b/" + capacity);
            // The pool is kept for later calls with the same capacity; 4096 and 8192, for example,
            // get separate pools.
            pool.append(capacity, objectPool);
        }
        return objectPool.acquire();
    }
}
