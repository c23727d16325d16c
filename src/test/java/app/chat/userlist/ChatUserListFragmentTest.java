/*
 * Launches the user-list activity with a share type and one conversation relation, then lets the
 * main looper run. It finds the recent-chats page among the activity's fragments and checks both
 * its state and what the screen shows. Because the page holds the passed conversation as its only
 * session, it shows the list layout rather than the empty one.
 */
package app.chat.userlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.chatmodel.ChatRelation;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.chat.activity.ChatUserListActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.Screens;
import testing.SignedIn;
import org.robolectric.Robolectric;

/** The share-to-chat user list: one page per address type, the first the recent chats. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ChatUserListFragmentTest {

    @After
    public void signOut() {
        // Clears the signed-in user so the next test does not inherit it.
        SignedIn.reset();
    }

    @Test
    public void theRecentChatsPageListsTheConversationItWasGiven() {
        SignedIn.as("1001", "Ann");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ChatUserListActivity.class);
        intent.putExtra("shareType", 102);
        // The one conversation the page should list; its user id "2002" is checked against the
        // first session below.
        intent.putExtra("userRelInfo", new ChatRelation("2002", 1, 0, "Bea", null));
        ChatUserListActivity activity = Robolectric.buildActivity(ChatUserListActivity.class, intent).setup().get();
        // Twenty idle steps of 100 ms advance two seconds of looper time, so delayed posts run as
        // well as immediate ones.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        ChatUserListFragment recent = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // chatType 0 marks the recent-chats page; if several fragments match, the loop keeps
            // the last.
            if (fragment instanceof ChatUserListFragment && ((ChatUserListFragment) fragment).chatType == 0) {
                recent = (ChatUserListFragment) fragment;
            }
        }
        assertNotNull(recent);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.right).getVisibility());
        assertEquals(View.GONE, recent.noneChatLayout.getVisibility());
        assertEquals(View.VISIBLE, recent.haveChatLayout.getVisibility());
        // Exactly one row: the given relation and nothing else.
        assertEquals(1, recent.chatRecyclerView.getAdapter().getItemCount());
        assertEquals("2002", recent.chatSessions.get(0).getUserId());
        // the conversation's row, a row wide, shows its head, name and share button on a phone's screen
        View row = recent.chatRecyclerView.getChildAt(0);
        assertTrue(row.getWidth() == recent.chatRecyclerView.getWidth() && Screens.onScreen(row.findViewById(R.id.ivHead)));
        assertTrue(Screens.sees(activity.getWindow().getDecorView(), "Bea") && Screens.sees(activity.getWindow().getDecorView(), "Share"));
    }
}
