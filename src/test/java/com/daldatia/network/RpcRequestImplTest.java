/*
 * Serves one generated byte array from an in-process HttpService and downloads it twice with
 * RpcRequestImpl. The first server answers every range request with the whole file and code 200;
 * the second honours ranges with code 206. Each run must succeed, leave a file equal to the array,
 * and leave no block record under .TMP.
 */
package com.daldatia.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The downloader writes a file whole or, when the server sends ranges, in 2 MiB blocks. */
@RunWith(AndroidJUnit4.class)
public class RpcRequestImplTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** A server holding one file; it answers ranges only when ranged is set. */
    static final class FileServer implements HttpService {
        final byte[] file;
        final boolean ranged;

        FileServer(byte[] file, boolean ranged) {
            this.file = file;
            this.ranged = ranged;
        }

        /**
         * Wraps the bytes as an octet-stream body in a successful retrofit Response whose raw
         * okhttp response carries the given code and a fixed request URL.
         */
        private Observable<Response<ResponseBody>> answer(int code, byte[] bytes) {
            okhttp3.Response raw = new okhttp3.Response.Builder().code(code).message("OK").protocol(Protocol.HTTP_1_1)
                    .request(new Request.Builder().url("http://localhost/f").build()).build();
            return Observable.just(Response.success(ResponseBody.create(bytes, MediaType.get("application/octet-stream")), raw));
        }

        @Override
        public Observable<Response<ResponseBody>> getRange(String range, String url) {
            if (!ranged) {
                return answer(200, file);
            }
            // Parses "bytes=from-to" or "bytes=from-". For "bytes=2097152-4194303" the copy runs
            // from 2097152 to 4194304 exclusive, which is 2 MiB; an open end runs to the file's
            // length.
            String[] ends = range.substring("bytes=".length()).split("-");
            int from = Integer.parseInt(ends[0]);
            int to = ends.length > 1 ? Integer.parseInt(ends[1]) + 1 : file.length;
            return answer(206, Arrays.copyOfRange(file, from, to));
        }

        @Override
        public Observable<Response<ResponseBody>> getResult(String url) {
            return answer(200, file);
        }

        public Observable<ResponseBody> getCached(String url) { throw new UnsupportedOperationException(); }
        public Observable<ResponseBody> getCachedWithParams(String url, Map<String, Object> p, int a, int s) { throw new UnsupportedOperationException(); }
        public Observable<ResponseBody> getWithAge(String url, int a, int s) { throw new UnsupportedOperationException(); }
        public Observable<ResponseBody> getWithParams(String url, Map<String, Object> p) { throw new UnsupportedOperationException(); }
        public Observable<ResponseBody> postBody(String url, RequestBody body) { throw new UnsupportedOperationException(); }
        public Observable<Response<Void>> headRange(String range, String url) { throw new UnsupportedOperationException(); }
        public Observable<ResponseBody> postForm(String url, Map<String, Object> body) { throw new UnsupportedOperationException(); }
    }

    private void downloads(boolean ranged, int size) throws Exception {
        byte[] file = new byte[size];
        for (int i = 0; i < size; i++) {
            // The pattern varies byte to byte, so the comparison checks content and not only
            // length.
            file[i] = (byte) (i * 31 + i / 4096);
        }
        String target = dir.newFolder().getPath();
        RpcRequestImpl downloader = new RpcRequestImpl(new FileServer(file, ranged), null);
        // The tag differs per run ("tagfalse" and "tagtrue"), and the first result is awaited for
        // up to 20 seconds, so a stalled download becomes an error instead of a hang.
        DownloadResult result = downloader.enqueueDownload("http://localhost/f", target, "f.bin", "tag" + ranged, null)
                .timeout(20, TimeUnit.SECONDS).blockingFirst();
        assertTrue(result.getMessage(), result.isSuccess());
        assertArrayEquals(file, Files.readAllBytes(new File(target, "f.bin").toPath()));
        assertFalse("the block record is gone", new File(target + "/.TMP/.f.bin.tmp").exists());
    }

    @Test
    public void writesTheFileWholeOrInBlocks() throws Exception {
        downloads(false, 100_000);
        // 5 MiB plus 17 bytes makes two full 2 MiB blocks and a final block of 1 MiB plus 17
        // bytes, so the last range is shorter than the rest.
        downloads(true, 5 * 1024 * 1024 + 17);
    }
}
