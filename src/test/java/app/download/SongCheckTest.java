package app.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.ads.ActivityHolder;
import app.data.SongInfo;
import app.util.ApiUrls;

import com.lorvevo.app.kge.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** A song's download asks the server first: a refusal drops the song and tells why; no answer tells of a failed download. */
@RunWith(AndroidJUnit4.class)
public class SongCheckTest {
    private HttpServer server;
    private String reply;

    @Before
    public void serve() throws Exception {
        ShadowStatFs.registerStats(ApplicationProvider.getApplicationContext().getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(reply.isEmpty() ? 500 : 200, reply.isEmpty() ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
        ApiUrls.CHECK_MEIHUA_SONG_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/check_meihua_song_url";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void startSong() throws InterruptedException {
        SongInfo song = new SongInfo();
        song.setSongId("77");
        SongDownloadManager.getInstance().startSong(song);
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSongTheServerRefusesShowsItsReason() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.getInstance().addActivity(page); // as a song page joins the stack
        reply = "{\"o\":3,\"m\":\"Buy this song first\",\"url\":\"http://127.0.0.1/pay\"}";
        startSong();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Buy this song first", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
    }

    @Test
    public void noAnswerTellsOfAFailedDownload() throws Exception {
        reply = "";
        startSong();
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.down_fail),
                ShadowToast.getTextOfLatestToast());
    }
}
