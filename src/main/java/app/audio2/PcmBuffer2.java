/*
 * A pooled frame of 16-bit samples. Pools are kept per capacity in a static map. obtain creates a
 * pool the first time a capacity is requested. release puts a frame back into its pool once its
 * reference count reaches zero, after zeroing the samples and resetting every field.
 */
package app.audio2;

import android.util.SparseArray;

import app.audio3.ObjectPool;

import java.util.Arrays;

public class PcmBuffer2 extends RefCounted{
  public static final SparseArray<ObjectPool<PcmBuffer2>> POOL = new SparseArray<>();
  public int state;
  public final int capacity;
  public final short[] samples;
  public long position;
  public long timestamp;

  private PcmBuffer2(int capacity) {
    samples = new short[(this.capacity = capacity)];
    state = 0x1;
  }

  public static PcmBuffer2 obtain(String tag, final int capacity) {
    ObjectPool<PcmBuffer2> pool = POOL.get(capacity);
    if (pool == null) {
      // The pool is named from the tag of the first caller for this capacity, for example tag
      // "rec" and capacity 1024 give "rec/1024".
      POOL.append(capacity, pool = new ObjectPool<>(new ObjectPool.Factory() {
        @Override
        public Object newObject() {
          return new PcmBuffer2(capacity);
        }
      }, tag + "/" + capacity));
    }
    return pool.acquire();
  }

  @Override
  public synchronized void release() {
    super.release();
    // With a refCount of 2 set by the dispatcher, the first release leaves it at 1 and out of the
    // pool. The second release drops it to 0, which recycles the frame.
    if (refCount == 0) {
      flags = 0;
      refCount = 0;
      Arrays.fill(samples, (short) 0);
      position = 0;
      timestamp = 0;
      state = 0x1;
      ObjectPool<PcmBuffer2> pool = POOL.get(capacity);
      if (pool != null) {
        pool.release(this);
      }
    }
  }
}
