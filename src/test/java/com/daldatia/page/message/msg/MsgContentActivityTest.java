/*
 * Exercises the chat screen against a local app server that is started once for the whole class.
 * It covers the top-right menu's background, shield, unshield, blacklist and delete-chat rows, an
 * emoticon message saved before the chat opens, and the loading of older messages by scrolling up.
 * Tests seed history straight into ChatManager for a signed-in user, open the chat through
 * ChatFragmentTest.openChatWithBea, and wait on dialogs, toasts or list counts with Screens.await.
 * After each test the signed-in user is reset and the home tabs are closed, so saved state and
 * open screens do not carry over into the next test.
 */
package com.daldatia.page.message.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.chat.ChatFragment;
import app.chat.ChatFragmentTest;
import app.chat2.ChatManager;
import app.chatmodel.ChatMessage;
import app.dialog2.DialogFragmentsTest;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.me.activity.SetupChatBackgroundActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.AppServer;
import testing.HomeTabs;
import testing.Screens;
import testing.SignedIn;

/** The chat screen's own routes: the top bar's menu and the older messages. */
@RunWith(AndroidJUnit4.class)
public class MsgContentActivityTest {

    /**
     * Shared by every test in the class; it is started once before them all and stopped once after
     * them all.
     */
    private static AppServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = com.lorvevo.app.kge.AppStartTest.serve();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void reset() {
        SignedIn.reset();
        HomeTabs.closeAll();
    }

    @Test
    public void theMenusChatBackgroundOpensTheBackgroundPickerForThisChat() {
        MsgContentActivity chat = ChatFragmentTest.openChatWithBea("hi");
        chat.findViewById(R.id.topRight).performClick();
        // The menu, after the server's settings for Bea (the stand-in's reply).
        assertTrue(Screens.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
        DialogFragmentsTest.tapText(chat.getString(R.string.set_current_chat_background));
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(SetupChatBackgroundActivity.class.getName(), picker.getComponent().getClassName());
        // "2002" is the chat partner's user id, so the picker is told which conversation it is
        // setting the background for.
        assertEquals("2002", picker.getStringExtra("userId"));
    }

    @Test
    public void theMenuShieldsUnshieldsAndBlacklistsTheUserAsTheServerTakesIt() throws Exception {
        // The server's bare "0" to the shield, unshield and blacklist calls.
        com.lorvevo.app.kge.AppStartTest.store(server, "save_shield_user", "0");
        // These answers are stored before the chat opens, so each of the three menu calls already
        // has its reply waiting.
        com.lorvevo.app.kge.AppStartTest.store(server, "save_unshield_user", "0");
        com.lorvevo.app.kge.AppStartTest.store(server, "save_blacklist", "0");
        MsgContentActivity chat = ChatFragmentTest.openChatWithBea("hi");
        // The rows run in this order, with shield before unshield, and each call waits for its own
        // success toast before the next menu is opened.
        menu(chat, R.string.msg_menu_shield_msg, R.string.shield_succ);
        menu(chat, R.string.msg_menu_cancel_shield_msg, R.string.relieve_shield_succ);
        menu(chat, R.string.msg_menu_add_black, R.string.add_blacklist_succ);
    }

    /** Opens the chat's menu, taps its row and waits for the toast. */
    private static void menu(MsgContentActivity chat, int row, int toast) {
        // Clearing the last dialog first means getLatestDialog turns non-null only once this
        // call's menu has appeared, not the menu left over from a previous call.
        org.robolectric.shadows.ShadowDialog.reset();
        chat.findViewById(R.id.topRight).performClick();
        assertTrue(Screens.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
        DialogFragmentsTest.tapText(chat.getString(row));
        assertTrue(Screens.await(() -> chat.getString(toast).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theMenusDeleteChatDeletesItsMessagesSoMessagesListsItNoMore() {
        SignedIn.as("1001", "Ann");
        // A message with a second contact is saved first, so the messages list still has something
        // to show afterwards. The final count of 1 then proves that only the partner's chat was
        // removed.
        ChatManager.getInstance().saveMessage("1001", "2003", "Cai",
                new ChatMessage("1001", 1, "hi Cai", "2003", true, "2026-12-14 08:00:00", 0), null);
        MsgContentActivity chat = ChatFragmentTest.openChatWithBea("hi Bea");
        chat.findViewById(R.id.topRight).performClick();
        assertTrue(Screens.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
        DialogFragmentsTest.tapText(chat.getString(R.string.msg_menu_del_chat));
        assertTrue(Screens.await(chat::isFinishing));
        HomeTabs.closeAll();

        // Messages opened again lists the chat with Cai alone.
        ChatFragment chats = ChatFragmentTest.openChats(new HomeActivity[1]);
        assertTrue(Screens.await(() -> !chats.listController.adapter.items.isEmpty()));
        RecyclerView list = chats.listController.adapter.getRecyclerView();
        // The list is measured and laid out by hand at 1000 by 1000 px, so its first child view
        // exists for the text check.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("hi Cai", ((TextView) list.getChildAt(0).findViewById(R.id.message_chat_item_tv2)).getText().toString());
    }

    @Test
    public void anEmoticonFromBeaIsARowOfItsOwnInTheChat() {
        // Bea's emoticon (pack "qq", name "smile"), as the chat keeps it
        SignedIn.as("1001", "Ann");
        ChatManager.getInstance().saveMessage("1001", "2002", "Bea",
                new ChatMessage("2002", 6, "qq,smile", "2002", false, "2026-12-14 08:00:00", 0), null);
        MsgContentActivity chat = ChatFragmentTest.openChatWithBea("hi");
        RecyclerView list = chat.findViewById(R.id.msg_content);
        // the emoticon a row of its own on the screen, beside the text
        assertTrue(Screens.await(() -> Screens.sees(chat.getWindow().getDecorView(), "hi") && java.util.stream.IntStream.range(0, list.getChildCount())
                .mapToObj(list::getChildAt).anyMatch(row -> row instanceof ImageMsgContentView && Screens.onScreen(row))));
    }

    @Test
    public void scrolledToTheTopTheChatShowsItsOlderMessages() {
        SignedIn.as("1001", "Ann");
        // Twenty-nine saved messages plus the one the chat opens with make 30. The first page
        // holds 25, and scrolling to the top loads the other 5, with the oldest, "text 0", first.
        for (int i = 0; i < 29; i++) {
            ChatManager.getInstance().saveMessage("1001", "2002", "Bea",
                    new ChatMessage("1001", 1, "text " + i, "2002", true, "2026-12-14 09:00:00", 0), null);
        }
        MsgContentActivity chat = ChatFragmentTest.openChatWithBea("text 29");
        RecyclerView list = chat.findViewById(R.id.msg_content);
        assertTrue(Screens.await(() -> list.getAdapter().getItemCount() == 25));
        // Scrolling 100000 px upward reaches the first row whatever the row heights are, and that
        // is what asks for the older page.
        list.scrollBy(0, -100000);
        assertTrue(Screens.await(() -> list.getAdapter().getItemCount() == 30));
        assertEquals("text 0", chat.adapter.getCurrentList().get(0).content);
    }
}
