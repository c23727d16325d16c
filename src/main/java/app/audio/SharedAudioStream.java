/*
 * A lock-guarded byte queue between audio writers and readers. Writers append under the lock and
 * wake waiting readers once at least one 512-byte block is buffered. Readers take whole 512-byte
 * blocks through peek.
 */
package app.audio;

import android.util.Log;

import kotlin.ResultKt;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Intrinsics;

public final class SharedAudioStream {
    public volatile boolean running;
    public AccompanimentManager buffer = new AccompanimentManager(0x4000);
    public byte[] peekBuffer = new byte[512];
    public final Lock lock = new ReentrantLock();
    public final Condition notEmpty = lock.newCondition();

    public void write(byte[] data, int offset, int length) {
        try {
            lock.lock();
            try {
                buffer.write(data, offset, length);
                // With 700 bytes buffered, 700 / 512 = 1, so waiters are signalled. With 300 bytes
                // the result is 0 and nobody is woken.
                if (buffer.available() / peekBuffer.length > 0) {
                    try {
                        notEmpty.signalAll();
                    } catch (Throwable e) {
                        // A failure from signalAll is wrapped into a Kotlin failure value and
                        // dropped, so the write still counts as done.
                        ResultKt.createFailure(e);
                    }
                }
            } finally {
                lock.unlock();
            }
        } catch (Exception error) {
            Log.e("SharedAudioStream", Intrinsics.stringPlus("write error: ", error));
        }
    }

    public final byte[] peek(AccompanimentManager buffer) {
        // Returns null until a full 512-byte block is available.
        if (buffer.available() < peekBuffer.length) {
            return null;
        }
        if (buffer.available() < peekBuffer.length) {
            throw new IllegalStateException("ByteBuf peek".toString());
        }

        // Copies from the buffer's read position and then skips past those bytes. The returned
        // array is shared and is overwritten by the next peek, so callers must use or copy it
        // first.
        System.arraycopy(buffer.array, buffer.readPosition, this.peekBuffer, 0, this.peekBuffer.length);
        buffer.skip(peekBuffer.length);
        return this.peekBuffer;
    }
}
