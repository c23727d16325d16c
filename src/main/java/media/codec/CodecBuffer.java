/*
 * Base for codec buffers: a fixed capacity plus a MediaCodec.BufferInfo describing the data held.
 */
package media.codec;

import android.media.MediaCodec;

public abstract class CodecBuffer
{
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public final int capacity;

    public CodecBuffer(int capacity) {
        this.capacity = capacity;
    }
}
