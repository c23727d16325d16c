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
import testing.SignedIn;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.AppServer;

/** The send-a-gift page: its grid from the stored gift list, and a confirmed send to the server stand-in. */
@RunWith(AndroidJUnit4.class)
public class GiftActivityTest {

    @Test
    public void aConfirmedGiftIsSentAndItsCostFloatsUp() throws Exception {
        SignedIn.as("1001", "singer 1001");
        String cache = FileUtils.getStorageRoot() + AppUtils.giftListInfoPath;
        new File(cache).getParentFile().mkdirs();
        FileUtils.saveEncryptedText(cache,
                "{\"a\":[{\"a1\":\"5\",\"a2\":\"Rose\",\"a3\":\"\",\"a4\":10,\"a6\":0}]}");
        AppServer server = new AppServer().start(0);
        String counts = ApiUrls.GIFT_LIST_URL, send = ApiUrls.SEND_GIFT_URL;
        ApiUrls.GIFT_LIST_URL = server.baseUrl() + "gift_list_url";
        ApiUrls.SEND_GIFT_URL = server.baseUrl() + "send_gift_url";
        try {
            Intent open = new Intent(ApplicationProvider.getApplicationContext(), GiftActivity.class);
            open.putExtra("INTENT_USER_ID", "2002");
            open.putExtra("INTENT_USER_NAME", "singer 2002");
            GiftActivity page = launch(GiftActivity.class, open);
            assertTrue(await(() -> page.giftListView.getAdapter() != null));
            View row = page.giftListView.getAdapter().getView(0, null, page.giftListView);
            assertEquals("Rose", ((TextView) row.findViewById(R.id.tvName1)).getText().toString());
            assertEquals("10", ((TextView) row.findViewById(R.id.tvPrice1)).getText().toString());

            row.findViewById(R.id.ivGift1).performClick();
            page.confirmDialog.dialog.findViewById(R.id.ensure_exit_record_btn).performClick();
            assertTrue(await(() -> page.giftAnimView != null));
            assertEquals(3, page.giftAnimView.mode);
        } finally {
            ApiUrls.GIFT_LIST_URL = counts;
            ApiUrls.SEND_GIFT_URL = send;
            server.stop();
        }
    }
}
