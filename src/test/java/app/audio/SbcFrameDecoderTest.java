/*
 * Checks that SbcFrameDecoder cuts bytes held in an AccompanimentManager into whole frames, using
 * the length that each SBC header implies. The helper frame builds a header-only frame of a given
 * size, and each test writes bytes into the stream before calling decode. Frame lengths in the
 * comments follow the SBC rule of 4 header bytes, plus scale factors, plus the rounded-up bit
 * allocation.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The device's SBC stream is cut into frames by the length that each frame header gives. */
@RunWith(AndroidJUnit4.class)
public class SbcFrameDecoderTest {
    /**
     * Puts the SBC syncword 0x9C first and ends the frame with 0x55, so a test can tell whether
     * the frame's last byte was copied.
     */
    private static byte[] frame(int type, int bitpool, int length) {
        byte[] bytes = new byte[length];
        bytes[0] = (byte) 0x9C;
        bytes[1] = (byte) type;
        bytes[2] = (byte) bitpool;
        bytes[length - 1] = 0x55;
        return bytes;
    }

    @Test
    public void framesAreCutAtTheHeaderLength() {
        SbcFrameDecoder decoder = new SbcFrameDecoder();
        AccompanimentManager stream = new AccompanimentManager(64);
        // Mono, 16 blocks, 8 subbands, bitpool 26: 4 + 4 + 52 = 60 bytes.
        byte[] mono = frame(0x31, 26, 60);
        // Only 59 of the 60 bytes are written here, so decode returns null until the final byte
        // arrives.
        stream.write(mono, 0, 59);
        assertNull(decoder.decode(stream));
        stream.write(mono, 59, 1);
        AudioMessage first = (AudioMessage) decoder.decode(stream);
        assertEquals(60, first.length);
        assertEquals(0x55, first.payload[59]);
        // Nothing left over means the decoder took exactly the 60 bytes of the frame.
        assertEquals(0, stream.available());

        // Joint stereo, 16 blocks, 8 subbands, bitpool 35: 4 + 8 + ceil((8 + 560) / 8) = 83 bytes.
        byte[] joint = frame(0x3D, 35, 83);
        stream.write(joint, 0, joint.length);
        // Four bytes of a following frame sit behind the joint frame; decode must take only 83
        // bytes and leave those 4 in the stream.
        stream.write(mono, 0, 4);
        AudioMessage second = (AudioMessage) decoder.decode(stream);
        assertEquals(83, second.length);
        assertEquals(4, stream.available());
    }

    @Test
    public void aStereoFrameWithABitpoolAbove127IsCut() {
        SbcFrameDecoder decoder = new SbcFrameDecoder();
        AccompanimentManager stream = new AccompanimentManager(512);
        // Stereo, 16 blocks, 8 subbands, bitpool 200: 4 + 8 + 16 * 200 / 8 = 412 bytes.
        byte[] stereo = frame(0x39, 200, 412);
        stream.write(stereo, 0, stereo.length);
        AudioMessage frame = (AudioMessage) decoder.decode(stream);
        assertEquals(412, frame.length);
        assertEquals(0x55, frame.payload[411]);
        assertEquals(0, stream.available());
    }

    @Test
    public void aFrameWithoutTheSyncByteStopsTheStream() {
        AccompanimentManager stream = new AccompanimentManager(16);
        // The first byte is 0x12 rather than the syncword, so the decoder throws instead of
        // skipping ahead.
        stream.write(new byte[] {0x12, 0x31, 26, 0}, 0, 4);
        assertThrows(IllegalStateException.class, () -> new SbcFrameDecoder().decode(stream));
    }
}
