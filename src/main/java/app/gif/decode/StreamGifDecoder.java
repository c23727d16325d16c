/*
 * Decodes a GIF from a stream by first checking the header type, then reading the whole stream
 * into memory and passing it as a ByteBuffer to the injected buffer decoder. The header parsers
 * and array pool serve only the type check, and the buffer decoder does all the actual GIF work.
 */
package app.gif.decode;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * A {@link ResourceDecoder} that decodes {@link GifDrawable}s from {@link InputStream}s.
 */
public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    public final List<ImageHeaderParser> parsers;
    public final ResourceDecoder<ByteBuffer, GifDrawable> bufferDecoder;
    public final ArrayPool arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> bufferDecoder,
            ArrayPool arrayPool) {
        this.parsers = parsers;
        this.bufferDecoder = bufferDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        // The animation flag is checked first, so when it is set the header parsers never read the
        // stream. Otherwise only a header recognised as GIF is accepted.
        return !options.get(GifOptions.disableAnimation)
                && ImageHeaderParserUtils.getType(parsers, source, arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource<GifDrawable> decode(InputStream source, int width, int height, Options options)
            throws IOException {
        // A read failure gives null here, and decode then returns null instead of throwing.
        byte[] data = this.inputStreamToBytes(source);
        if (data == null) {
            return null;
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            return bufferDecoder.decode(byteBuffer, width, height, options);
        }
    }

    private byte[] inputStreamToBytes(InputStream is) {
        // 16384 bytes is both the starting capacity and the chunk size, so a 40000-byte stream is
        // read in three chunks: 16384, 16384 and 7232.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);

        try {
            byte[] data = new byte[16384];

            int nRead;
            // read may fill less than the chunk, so only nRead bytes are copied each time, and -1
            // marks the end of the stream.
            while ((nRead = is.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }

            buffer.flush();
        } catch (IOException e) {
            // The warning is logged only when WARN is loggable for this tag. The null is returned
            // either way.
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            return null;
        }

        return buffer.toByteArray();
    }
}
