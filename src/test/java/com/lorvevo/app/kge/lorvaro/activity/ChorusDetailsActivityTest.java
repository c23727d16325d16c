package com.lorvevo.app.kge.lorvaro.activity;

import static testing.Screens.await;
import static testing.Screens.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.util.ApiUrls;
import com.daldatia.page.online.PlayerActivity;
import com.lorvevo.app.kge.R;
import com.sun.net.httpserver.HttpServer;
import testing.SignedIn;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

/** The chorus details page: a record's choruses from the server, and a tapped chorus played. */
@RunWith(AndroidJUnit4.class)
public class ChorusDetailsActivityTest {

    /** The record's details as the server sends them: its singer and one chorus. */
    private static final String DETAIL = "{\"o\":\"0\",\"user_id\":1001,\"nick_name\":\"Lead\",\"song_name\":\"Duet\","
            + "\"gender\":\"0\",\"id\":\"r9\",\"idint\":\"9\",\"head_url\":\"h\",\"play_url\":\"p\",\"total\":1,"
            + "\"list\":[{\"id\":\"c5\",\"idint\":\"5\",\"user_id\":\"2002\",\"nick_name\":\"Partner\",\"gender\":\"1\","
            + "\"weight\":\"4\",\"listen\":\"7\",\"zan\":3,\"chorus_count\":2}]}";

    @Test
    public void aViewerSeesTheChorusesAndPlaysTheTappedOne() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = DETAIL.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String address = ApiUrls.RECORD_SONG_DETAIL;
        ApiUrls.RECORD_SONG_DETAIL = "http://127.0.0.1:" + server.getAddress().getPort() + "/record_song_detail";
        try {
            SignedIn.as("3003", "listener 3003");
            Intent open = new Intent(ApplicationProvider.getApplicationContext(), ChorusDetailsActivity.class);
            open.putExtra("record_id", "9");
            open.putExtra("song_name", "Duet");
            open.putExtra("usr_id", "1001");
            ChorusDetailsActivity page = launch(ChorusDetailsActivity.class, open);
            assertEquals(View.GONE, page.topRightText.getVisibility());
            assertTrue(await(() -> page.adapter != null));
            assertEquals(View.GONE, page.progressView.getVisibility());
            View row = page.adapter.getView(1, null, page.listView);
            assertEquals("Partner", ((TextView) row.findViewById(R.id.partner_name_tv)).getText().toString());
            assertEquals("7", ((TextView) row.findViewById(R.id.listenCountTv)).getText().toString());

            page.onItemClick(page.listView, row, 1, 0);
            Intent played = Shadows.shadowOf(page).getNextStartedActivity();
            assertEquals(PlayerActivity.class.getName(), played.getComponent().getClassName());
            assertEquals("5", played.getStringExtra("record_id"));
        } finally {
            ApiUrls.RECORD_SONG_DETAIL = address;
            server.stop(0);
        }
    }
}
