/*
 * Splits a downloaded file's bytes, encrypted first if needed, across cache files named by a
 * "|"-separated list, and mergeFiles joins them back. onDownloaded writes each piece to the uuid
 * cache dir as the name plus ".1". mergeFiles reads the same paths in list order and concatenates
 * them, so both must get the names in the same order. Payloads too small to split go straight to
 * the real file.
 */
package app.download3;

import com.daldatia.base.CachePaths;
import okio.Okio;
import com.daldatia.network.DownloadTask;
import com.welrafen.kcrypt.KCryptor;

import app.util.KuroAppUtils;
import app.util3.ListUtil;

import compose.runtime.UrlBuilder;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import audio.AppUtils;

import kotlin.random.Random;

import lombok.SneakyThrows;

import okio.BufferedSink;
import okio.BufferedSource;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class TitleUtils implements DownloadTask.DownloadListener {
    public final String mp3Names;

    public TitleUtils(String mp3Names) {
        this.mp3Names = mp3Names;
    }

    @SneakyThrows
    public static final void mergeFiles(String files, String dst) {
        Intrinsics.checkNotNullParameter(files, "files");
        Intrinsics.checkNotNullParameter(dst, "dst");

        // Each name maps to <uuid cache dir>/<name>.1, the same path onDownloaded writes to.
        Iterable<String> list = StringsKt.split(files, new String[]{"|"}, false, 0);

        BufferedSink targetStream = Okio.buffer(Okio.sink(new File(dst)));
        try {

            for (String item : list) {
                StringBuilder builder = new StringBuilder();
                builder.append(CachePaths.INSTANCE.getUuidCacheDir());
                builder.append(File.separator);
                builder.append(item);
                builder.append(".1");

                String path = builder.toString();

                // On both the error and the normal path, each stream goes through closeFinally; on
                // error, the throwable is passed along and then rethrown.
                BufferedSource sourceStream = Okio.buffer(Okio.source(new File(path)));
                try {
                    targetStream.writeAll(sourceStream);//写入source
                } catch (Throwable e) {
                    AppUtils.closeFinally(sourceStream, e);
                    throw e;
                }
                AppUtils.closeFinally(sourceStream, null);

            }
        } catch (Throwable e) {
            AppUtils.closeFinally(targetStream, e);
            throw e;
        }
        AppUtils.closeFinally(targetStream, null);
    }

    @SneakyThrows
    @Override
    public void onDownloaded(File shadow, File real) {
        Intrinsics.checkNotNullParameter(shadow, "shadow");
        Intrinsics.checkNotNullParameter(real, "real");

        BufferedSource sourceStream = Okio.buffer(Okio.source(shadow));

        byte[] bytes = null;
        try {
            // The whole shadow file is read into memory before anything is written.
            bytes = sourceStream.readByteArray();
        } catch (Throwable e) {
            AppUtils.closeFinally(sourceStream, e);
            throw e;
        }
        AppUtils.closeFinally(sourceStream, null);

        //检查加密情况
        Intrinsics.checkNotNullParameter(bytes, "byteArray");
        // Data already marked as encrypted, or empty, is kept as is; anything else goes through
        // KCryptor.encrypt.
        if (!KuroAppUtils.isEncryptedData(bytes) && bytes.length != 0) {
            bytes = KCryptor.encrypt(bytes);
            Intrinsics.checkNotNullExpressionValue(bytes, "encrypt(byteArray)");
        }

        Intrinsics.checkNotNullParameter(mp3Names, "mp3Name");
        List<String> list = StringsKt.split(mp3Names, new String[]{"|"}, false, 0);

        int size = list.size();
        // Splitting needs more bytes than pieces, so each piece can get at least one byte;
        // otherwise all bytes go to real and no cache pieces are written.
        if (bytes.length > size) {//数据比片段数多时，切成多个片段
            int avg = bytes.length / size;
            // Each piece except the last gets a random length in avg ± avg/5; for example, 100
            // bytes over 4 names give avg 25 and a range of 20 to 30.
            int dixing = avg / 5;
            int startPosition = 0;
            int index = 0;
            Iterator<?> iterator = list.iterator();
            while (iterator.hasNext()) {

                Object itemObject = iterator.next();
                int i = index++;
                // The counter only turns negative after int overflow.
                if (i < 0) {
                    ListUtil.throwIndexOverflow();
                }
                String item = (String) itemObject;

                String path = UrlBuilder.appendAndBuild(new StringBuilder().append(CachePaths.INSTANCE.getUuidCacheDir()),
                        File.separator, item, ".1");


                // The cap leaves at least one byte for each later piece, and the last piece takes
                // the remainder, so the pieces cover all bytes exactly.
                int length = i == size - 1
                             ? bytes.length - startPosition
                             : Math.min(Random.Default.nextInt(avg - dixing, avg + dixing + 1),
                                        bytes.length - startPosition - (size - 1 - i));

                BufferedSink sourceStream2 = Okio.buffer(Okio.sink(new File(path)));
                try {
                    sourceStream2.write(bytes, startPosition, length);
                } catch (Throwable e) {
                    AppUtils.closeFinally(sourceStream2, e);
                    throw e;
                }
                AppUtils.closeFinally(sourceStream2, null);

                startPosition += length;
            }
        } else {
            BufferedSink sourceStream2 = Okio.buffer(Okio.sink(real));
            try {
                sourceStream2.write(bytes);//写入source
            } catch (Throwable e) {
                AppUtils.closeFinally(sourceStream2, e);
                throw e;
            }
            AppUtils.closeFinally(sourceStream2, null);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
