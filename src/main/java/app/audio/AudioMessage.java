/*
 * A decoded audio frame: a reusable payload array and the count of bytes in it that are valid.
 * Messages come from a shared pool of up to 128 that creates a new 70-byte message when it is
 * empty.
 */
package app.audio;

import android.util.Log;

import kotlin.jvm.functions.Function0;

public final class AudioMessage extends Message2 {
    public static final AudioMessage EMPTY = null;
    public static final BufferPool POOL = new BufferPool(128, new Function0() {
        @Override
        public AudioMessage invoke() {
            Log.v("MessageAudio", "new MessageAudio");
            return new AudioMessage(new byte[70], 70);
        }
    });

    public byte[] payload;
    /**
     * Can be smaller than payload.length, because a pooled payload is reused and grows only when a
     * frame is larger.
     */
    public int length;

    public AudioMessage(byte[] payload, int length) {
        super(null);
        this.payload = payload;
        this.length = length;
    }
}
