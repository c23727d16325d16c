/*
 * Cuts whole SBC frames out of a byte buffer and returns each one in a pooled AudioMessage. The
 * first call for a frame reads its four-byte header to work out the frame length. If the whole
 * frame has not arrived yet, the length is kept and null is returned. Once enough bytes are
 * buffered, the frame is copied through a reusable ByteBuffer into a message taken from
 * AudioMessage.POOL.
 */
package app.audio;

import android.util.Log;

import collections.LockObject;

import kotlin.jvm.functions.Function0;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

public class SbcFrameDecoder implements FrameDecoder {
    /**
     * Zero means no header has been parsed yet. Otherwise it is the full length of the current
     * frame, kept across calls until that many bytes have arrived.
     */
    public int pendingLength;
    /**
     * A reused scratch buffer that is replaced with a larger one when a frame does not fit.
     */
    public ByteBuffer frameBuffer;

    public SbcFrameDecoder() {
        this.frameBuffer = ByteBuffer.allocate(512);
    }

    @Override
    public Message2 decode(AccompanimentManager buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        if (buffer.available() >= 4) {
            // the frame length is taken from the SBC header of the next frame
            if (this.pendingLength == 0) {
                // Byte 0 must be -100, the same key DecoderPipeline maps to this decoder.
                // Otherwise decoding fails and nothing is consumed.
                if (buffer.peekByte(0) != -100) {
                    throw new IllegalStateException("Invalid sbc frame".toString());
                }
                // In byte 1, bits 2 and 3 pick the channel mode, bit 0 sets channelBytes to 4 or
                // 8, and bits 4 and 5 set sampleBits to 4, 8, 12 or 16. Byte 3 is read but not
                // used.
                int type = buffer.peekByte(1) & 0xff;
                int channelStatus = (type >> 2) & 3;
                int sampleHeaderSize = buffer.peekByte(2) & 0xff;
                buffer.peekByte(3);
                int channelBytes = ((type & 1) + 1) * 4;
                int sampleBits = ((type >> 4 & 3) + 1) * 4;
                int channelSamples;
                if (channelStatus != 0) {
                    if (channelStatus == 1) {
                        channelSamples = sampleBits * sampleHeaderSize * 2;
                    } else if (channelStatus != 2) {
                        if (channelStatus != 3) {
                            throw new IllegalStateException("Unknown sbc channel mode".toString());
                        }
                        channelSamples = sampleBits * sampleHeaderSize + channelBytes;
                    } else {
                        channelSamples = sampleBits * sampleHeaderSize;
                    }
                } else {
                    // Mode 0 halves channelBytes and uses one block of sample bits.
                    channelBytes /= 2;
                    channelSamples = sampleBits * sampleHeaderSize;
                }
                // Adding 7 and dividing by 8 rounds bits up to whole bytes. For byte 1 = 0x31 and
                // byte 2 = 32: mode 0, channelBytes 4, sampleBits 16, so 512 bits become 64 bytes,
                // plus 4, plus 4 header bytes, giving 72.
                channelSamples += 7;
                this.pendingLength = channelSamples / 8 + channelBytes;
                this.pendingLength += 4;
            }

            int bytesAvailable = buffer.available();
            int pendingSize = this.pendingLength;
            // The computed length is always at least 4. An incomplete frame returns null, and the
            // stored length lets the next call skip the header.
            if (1 <= pendingSize && pendingSize <= bytesAvailable) {
                // Reset before copying, so the next call parses a new header.
                this.pendingLength = 0;
                if (pendingSize > this.frameBuffer.capacity()) {
                    this.frameBuffer = ByteBuffer.allocate(pendingSize);
                }
                this.frameBuffer.clear();
                // The limit caps the copy at exactly this frame's bytes, even when the scratch
                // buffer is larger.
                this.frameBuffer.limit(pendingSize);
                Intrinsics.checkNotNullExpressionValue(this.frameBuffer, "frameBuffer");
                buffer.readInto(this.frameBuffer);
                this.frameBuffer.flip();
                AudioMessage emptyMsg = AudioMessage.EMPTY;
                ByteBuffer frameBuffer = this.frameBuffer;
                Intrinsics.checkNotNullExpressionValue(frameBuffer, "frameBuffer");
                BufferPool pool = AudioMessage.POOL;
                Object pooled;
                // Locking on the pool keeps two decoders from taking the same message. An empty
                // pool makes a new one.
                synchronized (pool) {
                    pooled = ((LockObject) pool.pool).poll();
                    if (pooled == null) {
                        pooled = ((Function0) pool.allocator).invoke();
                    }
                }
                AudioMessage message = (AudioMessage) pooled;
                int remaining = frameBuffer.remaining();
                // Frames longer than the 70-byte default get a larger payload, which stays with
                // the message when it is reused.
                if (message.payload.length < remaining) {
                    message.payload = new byte[remaining];
                    Log.v("MessageAudio", Intrinsics.stringPlus("new MessageAudio data ", Integer.valueOf(remaining)));
                }
                message.length = remaining;
                frameBuffer.get(message.payload, 0, remaining);
                return message;
            }
        }

        // Reached with fewer than 4 bytes buffered, or after a header whose frame is still
        // incomplete.
        return null;
    }
}
