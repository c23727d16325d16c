/*
 * Runs FileDownloader against a local HttpServer whose single handler records the request's Range
 * header and answers with the status the test chose. Below 400 it sends " world"; from 400 up it
 * sends headers only. Each test seeds a five-byte "hello" part, calls download or probeStatus,
 * then checks the Range sent, the file's bytes and the listener events. A 206 appends to the part,
 * a 200 replaces it, a 416 deletes it and a 500 keeps it; the last two both end in onFailed.
 */
package app.download2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import callback.DownloadListener;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A song file's download: a part on disk is resumed by a byte range; the server's refusals end it as the code says. */
@RunWith(AndroidJUnit4.class)
public class FileDownloaderTest {
    private HttpServer server;
    /**
     * Read by the server's handler on each request, so each test sets it before calling the
     * downloader.
     */
    private int status;
    /**
     * The last Range header received, or null when the request carried none.
     */
    private String range;
    private final List<String> events = new ArrayList<>();
    /**
     * Only finish, failure and song-size calls are recorded; progress and file-size calls are
     * ignored.
     */
    private final DownloadListener listener = new DownloadListener() {
        public void onProgress(String id, int bytesRead) { }
        public void onFileSize(String id, int size) { }
        public void onFinished(String path) { events.add("finished " + path); }
        public void onFailed(String id) { events.add("failed " + id); }
        public void onSongSize(String id, int size) { events.add("song size " + size); }
    };

    @Before
    public void serve() throws Exception {
        // Port 0 takes any free port, read back in url(); a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            range = exchange.getRequestHeaders().getFirst("Range");
            byte[] body = " world".getBytes(StandardCharsets.UTF_8);
            // A response length of -1 means no body; otherwise it is the 6 bytes of " world".
            exchange.sendResponseHeaders(status, status >= 400 ? -1 : body.length);
            if (status < 400) {
                try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
            }
            // Closes the exchange even when no body was written.
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/s.mp3";
    }

    /**
     * Seeds a part in a new temp directory under MdkbKge/song holding "hello", five bytes, so a
     * resume should ask for bytes=5-.
     */
    private File part(String name) throws Exception {
        File dir = new File(Files.createTempDirectory("dl").toFile(), "MdkbKge/song");
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void aPartOnDiskIsResumedFromItsLength() throws Exception {
        File file = part("s.mp3");
        status = 206;
        // The last argument is 0 here, and no song-size event is expected; compare the test that
        // passes 100.
        new FileDownloader(listener).download("7", url(), file.getPath(), 0);
        // The range starts at the part's length, 5, and is open-ended.
        assertEquals("bytes=5-", range);
        assertEquals("hello world", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals(List.of("finished 7"), events);
    }

    @Test
    public void aWholeReplyToAResumeReplacesThePart() throws Exception {
        File file = part("s.mp3");
        status = 200;
        new FileDownloader(listener).download("7", url(), file.getPath(), 0);
        // A 200 answer to the ranged request is treated as the whole file, so the part is
        // overwritten rather than appended to.
        assertEquals(" world", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals(List.of("finished 7"), events);
    }

    @Test
    public void aFreshSongOfAnotherSizeTellsItsSize() throws Exception {
        // part("x") only creates the directory; s.mp3 itself does not exist, so no Range header is
        // sent.
        File file = new File(part("x").getParentFile(), "s.mp3");
        status = 200;
        new FileDownloader(listener).download("7", url(), file.getPath(), 100);
        assertEquals(null, range);
        // The 6-byte body differs from the 100 passed in, so onSongSize reports 6 before
        // onFinished.
        assertEquals(List.of("song size 6", "finished 7"), events);
    }

    @Test
    public void aRangeTheServerRefusesDropsThePart() throws Exception {
        File file = part("s.mp3");
        // 416 means the requested range cannot be served, so the part is deleted and the download
        // fails.
        status = 416;
        new FileDownloader(listener).download("7", url(), file.getPath(), 0);
        assertFalse(file.exists());
        assertEquals(List.of("failed 7"), events);
    }

    @Test
    public void aServerErrorFailsAndKeepsThePart() throws Exception {
        File file = part("s.mp3");
        status = 500;
        new FileDownloader(listener).download("7", url(), file.getPath(), 0);
        // The part keeps its original 5 bytes.
        assertEquals(5, file.length());
        assertEquals(List.of("failed 7"), events);
    }

    @Test
    public void aProbeTellsAMissingFileFromAnUnknownOne() throws Exception {
        File file = part("s.mp3");
        status = 404;
        // 404 maps to FILE_STATUS_NOT_FOUND, while 503 gives FILE_STATUS_UNKNOWN.
        assertEquals(FileDownloader.FILE_STATUS_NOT_FOUND, new FileDownloader(listener).probeStatus(url(), file.getPath()));
        status = 503;
        assertEquals(FileDownloader.FILE_STATUS_UNKNOWN, new FileDownloader(listener).probeStatus(url(), file.getPath()));
    }
}
