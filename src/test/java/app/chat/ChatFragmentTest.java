package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;


import com.daldatia.page.message.msg.MsgContentActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.chat.activity.ChatFriendPickAcitivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.chat2.ChatManager;
import app.chatmodel.ChatMessage;

import testing.HomeTabs;
import testing.Screens;
import testing.SignedIn;
import org.robolectric.Robolectric;

/** Messages > Chat, the page the Message tab opens on for a signed-in user. */
@RunWith(AndroidJUnit4.class)
public class ChatFragmentTest {
    private static server.AppServer server;

    /** The stand-in holds Bea's profile, two users the user follows and two that a name search finds. */
    @org.junit.BeforeClass
    public static void serve() throws java.io.IOException {
        server = com.lorvevo.app.kge.AppStartTest.serve();
        com.lorvevo.app.kge.AppStartTest.store(server, "save_show_auth", "{\"a\":2}"); // no sign-in alert over the home page
        com.lorvevo.app.kge.AppStartTest.store(server, "save_user_profile3", "{\"user_id\":\"2002\",\"nick_name\":\"Bea\"}"); // the chats list reads its partner's profile
        com.lorvevo.app.kge.AppStartTest.store(server, "attention/addFollowers", "{\"i\":[{\"i7\":\"3\",\"i1\":\"Anna\"},{\"i7\":\"4\",\"i1\":\"Ben\"}]}");
        com.lorvevo.app.kge.AppStartTest.store(server, "add_search_friends", "{\"b\":[{\"b1\":\"5\",\"b3\":\"Anna Lee\"},{\"b1\":\"6\",\"b3\":\"Annie\"}]}");
    }

    @org.junit.AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void closeTabs() {
        SignedIn.reset();
        HomeTabs.closeAll();
    }

    public static ChatFragment openChats(HomeActivity[] host) {
        SignedIn.as("1001", "Ann");
        host[0] = HomeTabs.open("http://goto_message_ui");
        Fragment messages = host[0].getSupportFragmentManager().findFragmentByTag("home_tab_7");
        for (Fragment page : messages.getChildFragmentManager().getFragments()) {
            if (page instanceof ChatFragment) {
                return (ChatFragment) page;
            }
        }
        return null;
    }

    @Test
    public void theSearchRowShowsCancelWhileFocusedAndClearWhileItHoldsText() {
        ChatFragment chats = openChats(new HomeActivity[1]);
        View root = chats.requireView();
        EditText search = root.findViewById(R.id.message_chat_et1);
        search.performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.message_chat_tv1).getVisibility());
        search.setText("bea");
        assertEquals(View.VISIBLE, root.findViewById(R.id.message_chat_iv1).getVisibility());

        root.findViewById(R.id.message_chat_tv1).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.message_chat_iv1).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.message_chat_tv1).getVisibility());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void newChatOpensTheFriendPicker() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        HomeActivity[] host = new HomeActivity[1];
        ChatFragment chats = openChats(host);
        View newChat = chats.requireView().findViewById(R.id.message_new_chat_tv2);
        assertNotNull(newChat);
        newChat.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host[0]).getNextStartedActivity();
        assertEquals(ChatFriendPickAcitivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("INTENT_KEY_MSG_TYPE", 0));

        // the picker lists the users the user follows, and its search the users a name finds: rows on the screen
        ChatFriendPickAcitivity picker = Screens.launch(ChatFriendPickAcitivity.class, started);
        View pickerScreen = picker.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(pickerScreen, "Anna") && Screens.sees(pickerScreen, "Ben")));
        picker.findViewById(R.id.topRightLayout).performClick();
        com.lorvevo.app.kge.chat.activity.ChatFindFriendActivity search = Screens.started(com.lorvevo.app.kge.chat.activity.ChatFindFriendActivity.class);
        search.queryEdit.setText("ann");
        search.startSearch();
        View searchScreen = search.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(searchScreen, "Anna Lee") && Screens.sees(searchScreen, "Annie")));
    }

    /**
     * Ann's chat with Bea (2002) as the list shows it, after the chat screen has saved a message
     * to her (ChatManager.saveMessage, which keeps Bea's name as the relation); gives the list.
     */
    public static RecyclerView chatWithBea(String text) {
        SignedIn.as("1001", "Ann");
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        ChatManager.getInstance().saveMessage("1001", "2002", "Bea",
                new ChatMessage("1001", 1, text, "2002", true, "2026-12-14 10:00:00", 0), null);
        ChatFragment chats = openChats(new HomeActivity[1]);
        assertTrue(Screens.await(() -> !chats.listController.adapter.items.isEmpty()));
        RecyclerView list = chats.listController.adapter.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    /** Taps Bea's row in the chats list; gives the conversation it opens. */
    public static MsgContentActivity openChatWithBea(String text) {
        chatWithBea(text).getChildAt(0).performClick();
        return Screens.started(MsgContentActivity.class);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aChatSavedForTheSignedInUserShowsInTheListAndItsRowOpensIt() {
        // Two texts to Bea: the list shows her once, with the latest text.
        SignedIn.as("1001", "Ann");
        ChatManager.getInstance().saveMessage("1001", "2002", "Bea",
                new ChatMessage("1001", 1, "hi", "2002", true, "2026-12-14 09:00:00", 0), null);
        RecyclerView list = chatWithBea("hello Bea");
        assertEquals(1, list.getAdapter().getItemCount());
        TextView text = list.getChildAt(0).findViewById(R.id.message_chat_item_tv2);
        assertEquals("hello Bea", text.getText().toString());
        assertEquals("Bea", ((TextView) list.getChildAt(0).findViewById(R.id.message_chat_item_tv1)).getText().toString());

        // Tapped, the row opens the conversation with Bea, both texts in it.
        list.getChildAt(0).performClick();
        MsgContentActivity chat = Screens.started(MsgContentActivity.class);
        assertEquals("Bea", Screens.title(chat));
        assertTrue(Screens.await(() -> ((RecyclerView) chat.findViewById(R.id.msg_content)).getAdapter().getItemCount() == 2));
        // each text a row of its own, beside its sender's picture, on the screen
        View page = chat.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(page, "hi") && Screens.sees(page, "hello Bea")));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theChatOpenedAgainShowsTheUsersOwnTextsOnTheRightAndBeasOnTheLeft() throws Exception {
        // Bea's two texts and Ann's first as the chat keeps them; Ann's second is the one chatWithBea saves
        SignedIn.as("1001", "Ann");
        String[][] said = {{"2002", "hi Ann"}, {"1001", "hi Bea"}, {"2002", "how are you?"}};
        for (String[] text : said) {
            ChatManager.getInstance().saveMessage("1001", "2002", "Bea",
                    new ChatMessage(text[0], 1, text[1], "2002", "1001".equals(text[0]), "2026-12-14 09:00:00", 0), null);
        }
        MsgContentActivity chat = openChatWithBea("fine, thanks");
        View page = chat.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(page, "how are you?") && Screens.sees(page, "fine, thanks")));
        com.lorvevo.app.kge.AppStartTest.picture(chat, "chat_reopened");
        // each bubble on its sender's side of the screen: Ann's on the right half, Bea's on the left
        for (String[] text : new String[][] {{"1001", "hi Bea"}, {"1001", "fine, thanks"}, {"2002", "hi Ann"}, {"2002", "how are you?"}}) {
            int[] at = new int[2];
            View bubble = Screens.withText(page, text[1]);
            bubble.getLocationOnScreen(at);
            assertEquals(text[1], "1001".equals(text[0]), at[0] + bubble.getWidth() / 2 > page.getWidth() / 2);
        }
        // the time over Ann's mirrored row reads left to right, the date first
        TextView time = (TextView) Screens.withText(page, "10:00");
        assertEquals(android.text.Layout.DIR_LEFT_TO_RIGHT, time.getLayout().getParagraphDirection(0));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aVoiceAndASongFromBeaAreRowsBesideHerPicture() throws Exception {
        // Bea's voice message (3 s) and a song she sang, as the chat keeps them; then, the app started, the chat opened from her row
        org.robolectric.Robolectric.buildActivity(com.lorvevo.app.kge.activity.MainActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SignedIn.as("1001", "Ann");
        String[][] kinds = {{"3", "{\"url\":\"v1\",\"sec\":\"3\"}"}, {"5", "{\"songName\":\"Moon River\",\"userName\":\"Bea\"}"}};
        for (String[] kind : kinds) {
            ChatMessage message = new ChatMessage("2002", Integer.parseInt(kind[0]), "", "2002", false, "2026-12-14 08:00:00", 0);
            message.extStr = kind[1];
            ChatManager.getInstance().saveMessage("1001", "2002", "Bea", message, null);
        }
        MsgContentActivity chat = openChatWithBea("hi");
        com.lorvevo.app.kge.AppStartTest.picture(chat, "chat_kinds");
        View page = chat.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.sees(page, "3''") && Screens.sees(page, "Moon River") && Screens.sees(page, "hi")));
        // the voice's bubble on the screen, at least the 55 of the 480 wide design that the chat gives a short voice
        View voice = page.findViewById(R.id.voice_group);
        assertTrue(Screens.onScreen(voice) && voice.getWidth() >= page.getWidth() * 55 / 480);
    }
}
