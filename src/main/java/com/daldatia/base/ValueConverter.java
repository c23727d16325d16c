/*
 * Converts values in reactive pipelines according to mode. Mode 0 reads an InputStream fully into
 * a String, mode 1 takes mUrl from a successful UploadUrlResponse, and any other mode throws
 * UnsupportedOperationException from apply. newObject ignores mode and returns a new
 * GiftFrame.AnimatedDrawable each time, for use as an object pool factory.
 */
package com.daldatia.base;

import com.daldatia.page.live.room.widget.GiftFrame;
import kotlin.jvm.internal.Intrinsics;
import app.audio3.ObjectPool;
import app.chorus.UploadUrlResponse;
import io.reactivex.functions.Function;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;

/**
 * Shared implementation for several callback interfaces; mode picks which conversion apply
 * performs, so each static instance covers one case. (The library halves R8 merged into this
 * class, Facebook's feature callback and a data transport encoder, stand in MergedLibraryConverter.)
 */
public final class ValueConverter implements Function, ObjectPool.Factory {
    public static final ValueConverter STREAM_TO_STRING = new ValueConverter(0);
    public static final ValueConverter VIDEO_URL = new ValueConverter(1);
    public static final ValueConverter BYTES_FROM_DATA = new ValueConverter(2);
    public static final ValueConverter OBJECT_FACTORY = new ValueConverter(3);
    public static final ValueConverter OBJECT_FACTORY_2 = new ValueConverter(4);

    /**
     * Read only by apply. Instances with modes 2 to 4 reach the default branch if apply is called
     * on them.
     */
    public final int mode;


    public ValueConverter(int mode) {
        this.mode = mode;
    }

    @Override
    public Object newObject() {
        return new GiftFrame.AnimatedDrawable();
    }

    @Override
    public Object apply(Object t) {
        try {
            switch (mode) {
                case 0: {
                    InputStream it1 = (InputStream) t;
                    Intrinsics.checkNotNullParameter(it1, "it");
                    Charset charset = Charset.defaultCharset();
                    StringWriter writer = new StringWriter();
                    Charset readCharset = charset == null ? Charset.defaultCharset() : charset;
                    Reader reader = new InputStreamReader(it1, readCharset);
                    // Each read fills at most 4096 chars and may return fewer before the end,
                    // which is why only the count actually read is written.
                    char[] buffer = new char[4096];
                    while (true) {
                        int read = reader.read(buffer);
                        // A read of -1 marks the end of the stream. The stream is left open here,
                        // so closing it stays with the caller.
                        if (-1 == read) {
                            return writer.toString();
                        }
                        writer.write(buffer, 0, read);
                    }
                }

                case 1: {
                    UploadUrlResponse it2 = (UploadUrlResponse) t;
                    Intrinsics.checkNotNullParameter(it2, "it");
                    // A failed response maps to an empty string, never to null.
                    return it2.isSuccess() ? it2.mUrl : "";
                }

                default:
                    throw new UnsupportedOperationException("mode " + mode);
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, an IOException from the reader included, as its own
            // type rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked, so a checked exception passes through without
        // being declared. The method never returns normally; its return type only lets callers
        // write throw.
        throw (T) thrown;
    }

}
