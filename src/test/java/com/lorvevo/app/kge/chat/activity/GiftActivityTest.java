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

import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import testing.SignedIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.AppServer;

/** The send-a-gift page: its grid from the server's gift list, and a confirmed send to the server. */
@RunWith(AndroidJUnit4.class)
public class GiftActivityTest {

    /** The gift list (gold gifts "Rose" for 10 and "Tulip" for 20) and the chat's send answer, in the server stand-in. */
    @BeforeClass
    public static void serve() throws Exception {
        AppServer server = AppStartTest.serve();
        AppStartTest.store(server, "save_room_list_url", "{\"a\":[{\"a1\":\"5\",\"a2\":\"Rose\",\"a3\":\"\",\"a4\":10,\"a6\":0},{\"a1\":\"6\",\"a2\":\"Tulip\",\"a3\":\"\",\"a4\":20,\"a6\":0}]}");
        // the chat's send answers -2 with the gold short (b) and the diamonds (c)
        AppStartTest.store(server, "save_chat", "{\"o\":-2,\"b\":20,\"c\":2}");
    }

    /** The page for user 2002, as a chat or a user page opens it. */
    private static GiftActivity open(boolean chat) {
        SignedIn.as("1001", "singer 1001");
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
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aConfirmedGiftIsSentAndItsCostFloatsUp() {
        GiftActivity page = open(false);
        // the gifts side by side in a row, on a phone's screen
        View screen = page.getWindow().getDecorView();
        assertTrue(await(() -> testing.Screens.sees(screen, "Rose") && testing.Screens.sees(screen, "Tulip")));
        View row = sendFirstGift(page);
        assertEquals("Rose", ((TextView) row.findViewById(R.id.tvName1)).getText().toString());
        assertEquals("10", ((TextView) row.findViewById(R.id.tvPrice1)).getText().toString());
        assertTrue(await(() -> page.giftAnimView != null));
        assertEquals(3, page.giftAnimView.mode);
    }

    /** The page's My gifts button, under the gifts, opens the singer's received gifts. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theMyGiftsButtonOpensTheSingersReceivedGifts() {
        GiftActivity page = open(false);
        View screen = page.getWindow().getDecorView();
        assertTrue(await(() -> testing.Screens.sees(screen, "Rose") && testing.Screens.sees(screen, page.getString(R.string.my_gift))));
        page.findViewById(R.id.llBtn).performClick();
        android.content.Intent gifts = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(com.lorvevo.app.kge.community.activity.MyGiftActivity.class.getName(), gifts.getComponent().getClassName());
        assertEquals("2002", gifts.getStringExtra("userId"));
    }

    /** The chat's send is short of gold: the exchange offer shows the gold short and the diamonds. */
    @Test
    public void aChatGiftShortOfGoldOffersTheExchange() {
        GiftActivity page = open(true);
        sendFirstGift(page);
        assertTrue(await(() -> page.rewardDialog != null && page.rewardDialog.isShowing()));
        assertEquals("20", ((TextView) page.rewardDialog.findViewById(R.id.goldNumIV)).getText().toString());
        assertEquals("2", ((TextView) page.rewardDialog.findViewById(R.id.diamondNumIV)).getText().toString());
    }
}
