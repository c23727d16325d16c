/*
 * Covers how chats begin. The picker passes its message type on to the user search, the search
 * shows its empty state when no users come back, and the picker gives the failure toast when the
 * settings answer is refused. The share list shows its tabs and follows and finishes with
 * RESULT_OK. A recording sent to a saved group chat appears in that group's chat. One local app
 * server serves the whole class, and tests store the answers they need before they launch a
 * screen.
 */
package com.lorvevo.app.kge.chat.activity;

import static testing.Screens.await;
import static com.lorvevo.app.kge.WebPages.intent;
import static testing.Screens.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.widget.MTabLayout;
import com.lorvevo.app.kge.R;
import testing.SignedIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import server.AppServer;

/** Starting a chat: the partner picker, the user search and the share-to-chat lists. */
@RunWith(AndroidJUnit4.class)
public class ChatScreensTest {
    private static AppServer server;

    /**
     * The server starts once for every test in the class and stops in stop().
     */
    @BeforeClass
    public static void serve() throws Exception {
        server = com.lorvevo.app.kge.AppStartTest.serve();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void pickerOpensTheUserSearchForTheSameMessageType() {
        SignedIn.as("1001", "singer 1001");
        Intent open = intent(ChatFriendPickAcitivity.class);
        // Type 2 goes in here and must come out unchanged on the search screen's intent.
        open.putExtra("INTENT_KEY_MSG_TYPE", 2);
        ChatFriendPickAcitivity picker = launch(ChatFriendPickAcitivity.class, open);
        // The top-right control opens the user search.
        picker.findViewById(R.id.topRightLayout).performClick();
        Intent search = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(ChatFindFriendActivity.class.getName(), search.getComponent().getClassName());
        // The default of -1 marks an extra that was not passed on.
        assertEquals(2, search.getIntExtra("INTENT_KEY_MSG_TYPE", -1));
    }

    @Test
    public void userSearchShowsNoResultWhenTheServerCannotAnswer() {
        SignedIn.as("1001", "singer 1001");
        Intent open = intent(ChatFindFriendActivity.class);
        open.putExtra("INTENT_KEY_MSG_TYPE", 2);
        ChatFindFriendActivity search = launch(ChatFindFriendActivity.class, open);
        // The query text set here is what startSearch copies into keyword, as the next line
        // checks.
        search.queryEdit.setText("anna");
        search.startSearch();
        assertEquals("anna", search.keyword);
        // Waits until loading ends before it checks which views are visible. Earlier, the progress
        // view may still be shown.
        assertTrue(await(() -> search.progressLayout.getVisibility() == View.GONE));
        // When the search finds nothing, no_song shows and the list layout stays hidden.
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_song).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.listViewLayout).getVisibility());
    }

    /** A follow whose chat settings the server refuses ("o": "1") opens no chat: the picker tells that the data failed. */
    @Test
    public void pickingAFollowTheServerHasNoSettingsForTellsTheDataFailed() throws Exception {
        SignedIn.as("1001", "singer 1001");
        // The follows list holds one user, shown as "Cai". The picker shows this list as it opens.
        com.lorvevo.app.kge.AppStartTest.store(server, "attention/addFollowers", "{\"i\":[{\"i7\":\"5\",\"i1\":\"Cai\"}]}");
        com.lorvevo.app.kge.AppStartTest.store(server, "save_user_settings", "{\"o\":\"1\"}");
        ChatFriendPickAcitivity picker = launch(ChatFriendPickAcitivity.class, intent(ChatFriendPickAcitivity.class));
        View page = picker.getWindow().getDecorView();
        assertTrue(await(() -> testing.Screens.shows(page, "Cai")));
        ((View) testing.Screens.withText(page, "Cai").getParent().getParent()).performClick();
        assertTrue(await(() -> picker.getString(R.string.get_data_fail).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // Nothing was started, so tapping the follow opened no chat.
        assertEquals(null, Shadows.shadowOf(picker).getNextStartedActivity());
    }

    /** The user's two follows, in the server, are rows under the tabs; Done stands on the top bar. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void shareToChatShowsItsListsAndReturnsTheInvited() throws Exception {
        SignedIn.as("1001", "singer 1001");
        // Two follows, Anna and Ben, for the Following tab.
        com.lorvevo.app.kge.AppStartTest.store(server, "attention/addFollowers", "{\"i\":[{\"i7\":\"3\",\"i1\":\"Anna\"},{\"i7\":\"4\",\"i1\":\"Ben\"}]}");
        Intent open = intent(ChatUserListActivity.class);
        open.putExtra("shareSong", true);
        open.putExtra("shareType", 102);
        ChatUserListActivity share = launch(ChatUserListActivity.class, open);
        MTabLayout tabs = share.findViewById(R.id.tb);
        // The tab bar holds exactly three tabs.
        assertEquals(3, tabs.getTabCount());
        // the Following tab, moved to without its animation (which only a drawn frame ends)
        ((androidx.viewpager.widget.ViewPager) share.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        View page = share.getWindow().getDecorView();
        // All four texts must be visible on screen, not only present in the view tree.
        assertTrue(await(() -> testing.Screens.sees(page, "Anna") && testing.Screens.sees(page, "Ben") && testing.Screens.sees(page, "Done") && testing.Screens.sees(page, "Share")));
        com.lorvevo.app.kge.AppStartTest.picture(share, "share_to_chat");
        // the rows' Share buttons read as light text on their red
        assertTrue(android.graphics.Color.luminance(((android.widget.TextView) testing.Screens.withText(page, "Share")).getCurrentTextColor()) > 0.5f);
        // R.id.right is the control tapped to end the screen, and the screen reports success.
        View invite = share.findViewById(R.id.right);
        invite.performClick();
        // Checked at once without await: the click finishes the screen in the same call.
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(share).getResultCode());
    }

    /** A recording sent from the share list to a group chat is a row of that group's chat. */
    @Test
    public void aRecordingSentToAGroupChatShowsInThatGroupsChat() throws Exception {
        SignedIn.as("1001", "singer 1001");
        // Saves a message in group g7, named Choir, so that the share list has that group to send
        // to.
        app.chat2.ChatManager.getInstance().saveMessage("1001", "g7", "Choir",
                new app.chatmodel.ChatMessage("2002", 1, "hi all", "g7", false, "2026-12-14 09:00:00", 3), null);
        // The recording sent to the group. Its name, Moon River, is what the group's chat must
        // show.
        check.RecordData song = new check.RecordData();
        song.songName = "Moon River";
        song.recordId = "r1";
        Intent open = intent(ChatUserListActivity.class);
        open.putExtra("shareSong", true);
        open.putExtra("songInfo", song);
        ChatUserListActivity share = launch(ChatUserListActivity.class, open);
        View page = share.getWindow().getDecorView();
        assertTrue(await(() -> testing.Screens.shows(page, "Choir")));
        // Taps the control labelled with the send string.
        testing.Screens.withText(page, share.getString(R.string.send)).performClick();
        assertTrue(await(() -> share.getString(R.string.share_to_chat_ok).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        Intent chat = intent(com.daldatia.page.message.msg.MsgContentActivity.class);
        // Opens the chat for the same group id g7 and name Choir that the saved message used.
        chat.putExtra("INTENT_RELATION_INFO", new app.chatmodel.ChatRelation("g7", 0, 3, "Choir", null));
        View group = launch(com.daldatia.page.message.msg.MsgContentActivity.class, chat).getWindow().getDecorView();
        // Both the earlier message and the shared recording must appear in that chat.
        assertTrue(await(() -> testing.Screens.shows(group, "hi all") && testing.Screens.shows(group, "Moon River")));
    }
}
