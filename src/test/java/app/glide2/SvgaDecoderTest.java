/*
 * Checks SvgaDecoder from the outside: `handles` looks at a stream's first two bytes, and `decode`
 * reads SVGA messages that the test builds, encodes with `SVGA.ADAPTER` and zlib-deflates. Each
 * test makes its own decoder over a fresh `LruArrayPool`, so the tests share no state. The decode
 * tests feed the decoder the exact bytes that the `DeflaterOutputStream` wrote.
 */
package app.glide2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.daldatia.custom.svga.message.SVGA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.zip.DeflaterOutputStream;

import okio.ByteString;

/** The SVGA decoder takes only zlib streams (0x78 0x9C) and leaves the stream where it was. */
@RunWith(AndroidJUnit4.class)
public class SvgaDecoderTest {
    @Test
    public void handlesOnlyZlibHeaderAndResetsStream() throws IOException {
        SvgaDecoder decoder = new SvgaDecoder(new LruArrayPool());
        Options options = new Options();

        // Two header bytes followed by two payload bytes. The `read()` after `handles` returning
        // 0x78 shows the stream was put back at its start rather than left past the header.
        ByteArrayInputStream zlib = new ByteArrayInputStream(new byte[]{0x78, (byte) 0x9C, 1, 2});
        assertTrue(decoder.handles(zlib, options));
        assertEquals(0x78, zlib.read());

        // The first bytes of a PNG signature start with 0x89, not 0x78, so they are refused.
        assertFalse(decoder.handles(new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G'}), options));
        // One byte is shorter than the two-byte header, and the call must answer false instead of
        // failing.
        assertFalse(decoder.handles(new ByteArrayInputStream(new byte[]{0x78}), options));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aFileWithAnUnreadableImageStillDecodes() throws IOException {
        // The params are null, and the only image entry holds UTF-8 text rather than picture
        // bytes; there are no sprites or audio.
        SVGA svga = new SVGA("2.0", null, Collections.singletonMap("img", ByteString.encodeUtf8("not a picture")),
                Collections.emptyList(), ByteString.EMPTY);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // A `DeflaterOutputStream` with its default `Deflater` writes the zlib header that
        // `handles` expects. Closing it in try-with-resources finishes the deflate stream before
        // `toByteArray` reads the bytes.
        try (DeflaterOutputStream zlib = new DeflaterOutputStream(file)) {
            zlib.write(SVGA.ADAPTER.encode(svga));
        }
        SvgaDecoder decoder = new SvgaDecoder(new LruArrayPool());
        // Decoding returns a resource instead of throwing, and its reported size is 0.
        assertEquals(0, decoder.decode(new ByteArrayInputStream(file.toByteArray()), 100, 100, new Options()).getSize());
    }

    @Test
    public void aFileWithAZeroFrameRateStillDecodesItsFrames() throws IOException {
        // Per the test's name and its assertion, these params carry a frame rate of 0 together
        // with 2 frames.
        SVGA svga = new SVGA("2.0", new com.daldatia.custom.svga.message.Params(100f, 100f, 0, 2, ByteString.EMPTY),
                Collections.emptyMap(), Collections.emptyList(), ByteString.EMPTY);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        try (DeflaterOutputStream zlib = new DeflaterOutputStream(file)) {
            zlib.write(SVGA.ADAPTER.encode(svga));
        }
        SvgaDecoder decoder = new SvgaDecoder(new LruArrayPool());
        // `get()` gives the decoded drawable, whose frame count must still be 2 despite the zero
        // rate.
        assertEquals(2, decoder.decode(new ByteArrayInputStream(file.toByteArray()), 100, 100, new Options()).get().getNumberOfFrames());
    }
}
