/*
 * Decodes zlib-compressed SVGA protobuf animations into an AnimationDrawable for Glide. handles
 * peeks at the first two bytes and rewinds the stream. decode then reads the whole stream into
 * memory, inflates it, parses the SVGA message and decodes each embedded image to a Bitmap. It
 * builds one frame per frame index by stacking each sprite's layer for that index, and wraps the
 * result with the bitmaps' byte count as its size.
 */
package app.glide2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;

import com.daldatia.custom.svga.message.Params;
import com.daldatia.custom.svga.message.SVGA;
import com.daldatia.custom.svga.message.Sprite;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.squareup.wire.ProtoAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Inflater;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

import okio.ByteString;

import svga.render.Layer;
import svga.render.LayerList;
import svga.render.SvgaDrawable;

import util.IoUtils;

public final class SvgaDecoder implements ResourceDecoder<InputStream, AnimationDrawable> {
    /**
     * Supplies the two-byte scratch array for handles and backs the buffered wrapper used for
     * streams without mark support.
     */
    public final ArrayPool arrayPool;

    public SvgaDecoder(ArrayPool arrayPool) {
        Intrinsics.checkNotNullParameter(arrayPool, "arrayPool");
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(InputStream source,
                     Options options) throws IOException {
        InputStream src = (InputStream) source;
        Intrinsics.checkNotNullParameter(src, "source");
        Intrinsics.checkNotNullParameter(options, "options");
        InputStream is = src;
        byte[] buffer;
        // Mark and reset are what hand the peeked bytes back to the next decoder, so a stream
        // without mark support is wrapped first.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, arrayPool);
        }
        buffer = (byte[]) arrayPool.get(2, byte[].class);
        is.mark(is.available());
        // The check matches only when both bytes are read and equal 0x78 and 0x9C. Java bytes are
        // signed, so 0x9C appears as 156 - 256 = -100. A read error counts as no match.
        try {
            // zlib stream header 0x78 0x9C
            return IoUtils.readFully(is, buffer, 0, 2) && 120 == buffer[0] && -100 == buffer[1];
        } catch (IOException ignore) {
            return false;
        } finally {
            // On every path the scratch array goes back to the pool and the stream is rewound, so
            // a decoder tried next sees the stream from its start.
            arrayPool.put(buffer);
            is.reset();
        }
    }

    @Override
    public Resource<AnimationDrawable> decode(InputStream source,
                 int width, int height,
                 Options options) throws IOException {
        InputStream src = (InputStream) source;
        Intrinsics.checkNotNullParameter(src, "source");
        Intrinsics.checkNotNullParameter(options, "options");
        ProtoAdapter<SVGA> svgaProtoAdapter = ProtoAdapter.get(SVGA.class);

        // The whole compressed file is buffered in memory, starting with the larger of 8 KiB and
        // the bytes available now.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(Math.max(8192, src.available()));
        ByteStreamsKt.copyTo(src, baos, 8192);
        byte[] srcBytes = baos.toByteArray();
        Intrinsics.checkNotNullExpressionValue(srcBytes, "buffer.toByteArray()");
        Inflater inflater = new Inflater();
        inflater.setInput(srcBytes, 0, srcBytes.length);

        byte[] svgaBytes;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            byte[] bufferBytes = new byte[2048];
            while (true) {
                // The loop ends at the first call that yields no bytes, such as when the input is
                // used up or the stream has finished.
                int n = inflater.inflate(bufferBytes, 0, 2048);
                if (n > 0) os.write(bufferBytes, 0, n);
                else break;
            }
            // end frees the inflater's native memory; the failure path below calls it as well
            // before rethrowing.
            inflater.end();
            svgaBytes = os.toByteArray();
            Intrinsics.checkNotNullExpressionValue(svgaBytes, "inflatedOutputStream.toByteArray()");
        } catch (Throwable cause) {
            inflater.end();
            try {
                // The original exception is rethrown unchanged, and a failure while closing the
                // output is attached to it rather than replacing it.
                throw sneakyThrow(cause);
            } finally {
                CloseableKt.closeFinally(os, cause);
            }
        }
        CloseableKt.closeFinally(os, null);
        SVGA svga = svgaProtoAdapter.decode(svgaBytes);

        Map<String, ByteString> images = svga.getImages();
        LinkedHashMap destination = new LinkedHashMap(MapsKt.mapCapacity(images.size()));
        Iterator it = images.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object k = entry.getKey();
            ByteString byteString = (ByteString) entry.getValue();
            byte[] bytes = byteString.toByteArray();
            // Images that BitmapFactory cannot decode come back null and are left out of the map,
            // so sprites see only the images that decoded.
            Bitmap v = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, SVGA.Companion.getOPTIONS());
            if (v != null) destination.put(k, v);
        }

        AnimationDrawable drawable = new AnimationDrawable();
        Params params = svga.getParams();
        // Missing params leave the duration, frame count and size at 0; with 0 frames the loop
        // below adds nothing and the drawable stays empty.
        int frameDuration = params != null ? params.getFrameDuration() : 0;
        Params framesParams = svga.getParams();
        Integer frames;
        int length = framesParams != null && (frames = framesParams.getFrames()) != null ? frames : 0;
        Params widthParams = svga.getParams();
        Float frameWidth;
        // The requested width and height are overwritten with the file's canvas size, truncated
        // toward zero, so 750.6 becomes 750.
        width = widthParams != null && (frameWidth = widthParams.getWidth()) != null ? (int) frameWidth.floatValue() : 0;
        Params heightParams = svga.getParams();
        Float frameHeight;
        height = heightParams != null && (frameHeight = heightParams.getHeight()) != null ? (int) frameHeight.floatValue() : 0;
        Iterable<Sprite> sprites = svga.getSprites();
        Collection<List<Layer>> collector = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sprites, 10));
        Iterator iterator = sprites.iterator();
        while (iterator.hasNext()) {
            Sprite sprite = (Sprite) iterator.next();
            collector.add(sprite.getLayers(destination));
        }
        List<List<Layer>> providers = (List) collector;
        // Frame i stacks the i-th layer of each sprite in sprite order, and a sprite with fewer
        // layers drops out. For example, sprites with 3 and 1 layers over 3 frames give 2 layers
        // in frame 0 and 1 layer in frames 1 and 2.
        for (int i = 0; i < length; i++) {
            Collection frameLayers = new ArrayList<>();
            Iterator providerIterator = providers.iterator();
            while (providerIterator.hasNext()) {
                List layers = (List) providerIterator.next();
                Layer layer = (Layer) CollectionsKt.getOrNull(layers, i);
                if (layer != null) {
                    frameLayers.add(layer);
                }
            }
            LayerList layerList = new LayerList((List) frameLayers);
            SvgaDrawable svgaDrawable = new SvgaDrawable(new SvgaDrawable.State(width, height, layerList));
            drawable.addFrame(svgaDrawable, frameDuration);
        }
        Iterable bitmaps = destination.values();
        int sum = 0;
        Iterator iterator2 = bitmaps.iterator();
        while (iterator2.hasNext()) {
            Bitmap bitmap = (Bitmap) iterator2.next();
            // The size counts each decoded bitmap once and nothing for the frame drawables; two
            // bitmaps of 40000 bytes each give 80000.
            sum += bitmap.getAllocationByteCount();
        }
        return new AnimationDrawableResource(drawable, sum);
    }

    // Rethrows any throwable unchanged, including the inflater's checked DataFormatException.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
