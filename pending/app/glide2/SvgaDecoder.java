package app.glide2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;

import com.daldatia.custom.svga.message.Params;
import com.daldatia.custom.svga.message.SVGA;
import com.daldatia.custom.svga.message.Sprite;
import com.squareup.wire.ProtoAdapter;

import cq.l_2;

import j5.h_2;
import j5.j_2;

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

import m5.v_2;

import qp.p_2;
import qp.t_2;

import svga.render.Layer;
import svga.render.LayerList;
import svga.render.SvgaDrawable;

import t5.y_2;

import util.IoUtils;

public final class SvgaDecoder implements j_2 {
    public final n5.b_2 arrayPool;

    public SvgaDecoder(n5.b_2 arrayPool) {
        l_2.g(arrayPool, "arrayPool");
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean a(Object source,
                     h_2 options) throws IOException {
        InputStream src = (InputStream) source;
        l_2.g(src, "source");
        l_2.g(options, "options");
        InputStream is = src;
        byte[] buffer;
        if (!is.markSupported()) {
            is = new y_2(is, arrayPool);
        }
        buffer = (byte[]) arrayPool.e(2, byte[].class);
        is.mark(is.available());
        try {
            // zlib stream header 0x78 0x9C
            return IoUtils.readFully(is, buffer, 0, 2) && 120 == buffer[0] && -100 == buffer[1];
        } catch (IOException ignore) {
            return false;
        } finally {
            arrayPool.d(buffer);
            is.reset();
        }
    }

    @Override
    public v_2 b(Object source,
                 int width, int height,
                 h_2 options) throws IOException {
        InputStream src = (InputStream) source;
        l_2.g(src, "source");
        l_2.g(options, "options");
        ProtoAdapter<SVGA> svgaProtoAdapter = ProtoAdapter.get(SVGA.class);

        ByteArrayOutputStream baos = new ByteArrayOutputStream(Math.max(8192, src.available()));
        gf.a_2.d(src, baos, 0, 2);
        byte[] srcBytes = baos.toByteArray();
        l_2.f(srcBytes, "buffer.toByteArray()");
        Inflater inflater = new Inflater();
        inflater.setInput(srcBytes, 0, srcBytes.length);

        byte[] svgaBytes;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            byte[] bufferBytes = new byte[2048];
            while (true) {
                int n = inflater.inflate(bufferBytes, 0, 2048);
                if (n > 0) os.write(bufferBytes, 0, n);
                else break;
            }
            inflater.end();
            svgaBytes = os.toByteArray();
            l_2.f(svgaBytes, "inflatedOutputStream.toByteArray()");
        } catch (Throwable cause) {
            try {
                throw sneakyThrow(cause);
            } finally {
                uc.b_2.h(os, cause);
            }
        }
        uc.b_2.h(os, null);
        SVGA svga = svgaProtoAdapter.decode(svgaBytes);

        Map<String, es.h_2> images = svga.getImages();
        LinkedHashMap destination = new LinkedHashMap(d3.d_2.g(images.size()));
        Iterator it = images.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object k = entry.getKey();
            es.h_2 byteString = (es.h_2) entry.getValue();
            byte[] bytes = byteString.w();
            Bitmap v = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, SVGA.Companion.getOPTIONS());
            destination.put(k, v);
        }

        AnimationDrawable drawable = new AnimationDrawable();
        Params params = svga.getParams();
        int frameDuration = params != null ? params.getFrameDuration() : 0;
        Params framesParams = svga.getParams();
        Integer frames;
        int length = framesParams != null && (frames = framesParams.getFrames()) != null ? frames : 0;
        Params widthParams = svga.getParams();
        Float frameWidth;
        width = widthParams != null && (frameWidth = widthParams.getWidth()) != null ? (int) frameWidth.floatValue() : 0;
        Params heightParams = svga.getParams();
        Float frameHeight;
        height = heightParams != null && (frameHeight = heightParams.getHeight()) != null ? (int) frameHeight.floatValue() : 0;
        Iterable<Sprite> sprites = svga.getSprites();
        Collection<List<Layer>> collector = new ArrayList<>(p_2.w(sprites, 10));
        Iterator iterator = sprites.iterator();
        while (iterator.hasNext()) {
            Sprite sprite = (Sprite) iterator.next();
            collector.add(sprite.getLayers(destination));
        }
        List<List<Layer>> providers = (List) collector;
        for (int i = 0; i < length; i++) {
            Collection frameLayers = new ArrayList<>();
            Iterator providerIterator = providers.iterator();
            while (providerIterator.hasNext()) {
                List layers = (List) providerIterator.next();
                Layer layer = (Layer) t_2.P(layers, i);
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
