package com.lorvevo.app.kge.chat.activity;

import static testing.Screens.await;
import static testing.Screens.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.ads.FileUtils;
import app.util.ApiUrls;
import app.util.AppUtils;
import com.lorvevo.app.kge.R;
import com.sun.net.httpserver.HttpServer;
import testing.SignedIn;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.AppServer;

/** The send-a-gift page: its grid from the stored gift list, and a confirmed send to the server. */
@RunWith(AndroidJUnit4.class)
public class GiftActivityTest {

    private AppServer server;
    private String counts;
    private String send;

    @Before
    public void serve() throws Exception {
        server = new AppServer().start(0);
        counts = ApiUrls.GIFT_LIST_URL;
        send = ApiUrls.SEND_GIFT_URL;
        ApiUrls.GIFT_LIST_URL = server.baseUrl() + "gift_list_url";
        ApiUrls.SEND_GIFT_URL = server.baseUrl() + "send_gift_url";
    }

    @After
    public void stop() {
        ApiUrls.GIFT_LIST_URL = counts;
        ApiUrls.SEND_GIFT_URL = send;
        server.stop();
    }

    /** The page for user 2002, its gift list (one gold gift, "Rose" for 10) stored as the app caches it. */
    private static GiftActivity open(boolean chat, String cachePath) {
        SignedIn.as("1001", "singer 1001");
        String cache = FileUtils.getStorageRoot() + cachePath;
        new File(cache).getParentFile().mkdirs();
        FileUtils.saveEncryptedText(cache, "{\"a\":[{\"a1\":\"5\",\"a2\":\"Rose\",\"a3\":\"\",\"a4\":10,\"a6\":0}]}");
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), GiftActivity.class);
        open.putExtra("INTENT_USER_ID", "2002");
        open.putExtra("INTENT_USER_NAME", "singer 2002");
        open.putExtra("INTENT_IS_CHAT", chat);
        GiftActivity page = launch(GiftActivity.class, open);
        assertTrue(await(() -> page.giftListView.getAdapter() != null));
        return page;
    }

    /** Taps the first gift and confirms the send. */
    private static View sendFirstGift(GiftActivity page) {
        View row = page.giftListView.getAdapter().getView(0, null, page.giftListView);
        row.findViewById(R.id.ivGift1).performClick();
        page.confirmDialog.dialog.findViewById(R.id.ensure_exit_record_btn).performClick();
        return row;
    }

    @Test
    public void aConfirmedGiftIsSentAndItsCostFloatsUp() {
        GiftActivity page = open(false, AppUtils.giftListInfoPath);
        View row = sendFirstGift(page);
        assertEquals("Rose", ((TextView) row.findViewById(R.id.tvName1)).getText().toString());
        assertEquals("10", ((TextView) row.findViewById(R.id.tvPrice1)).getText().toString());
        assertTrue(await(() -> page.giftAnimView != null));
        assertEquals(3, page.giftAnimView.mode);
    }

    /** The chat's send answers -2 with the gold short (b) and the diamonds (c): the exchange offer shows them. */
    @Test
    public void aChatGiftShortOfGoldOffersTheExchange() throws Exception {
        HttpServer chat = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chat.createContext("/", exchange -> {
            byte[] body = "{\"o\":-2,\"b\":20,\"c\":2}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        chat.start();
        String address = ApiUrls.sendChatUrl;
        ApiUrls.sendChatUrl = "http://127.0.0.1:" + chat.getAddress().getPort() + "/send_chat";
        try {
            GiftActivity page = open(true, AppUtils.giftChatListInfoPath);
            sendFirstGift(page);
            assertTrue(await(() -> page.rewardDialog != null && page.rewardDialog.isShowing()));
            assertEquals(20, page.rewardDialog.gold);
            assertEquals(2, page.rewardDialog.diamonds);
        } finally {
            ApiUrls.sendChatUrl = address;
            chat.stop(0);
        }
    }
}
