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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

/** Starting a chat: the partner picker, the user search and the share-to-chat lists. */
@RunWith(AndroidJUnit4.class)
public class ChatScreensTest {

    @Test
    public void pickerOpensTheUserSearchForTheSameMessageType() {
        SignedIn.as("1001", "singer 1001");
        Intent open = intent(ChatFriendPickAcitivity.class);
        open.putExtra("INTENT_KEY_MSG_TYPE", 2);
        ChatFriendPickAcitivity picker = launch(ChatFriendPickAcitivity.class, open);
        picker.findViewById(R.id.topRightLayout).performClick();
        Intent search = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(ChatFindFriendActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("INTENT_KEY_MSG_TYPE", -1));
    }

    @Test
    public void userSearchShowsNoResultWhenTheServerCannotAnswer() {
        SignedIn.as("1001", "singer 1001");
        Intent open = intent(ChatFindFriendActivity.class);
        open.putExtra("INTENT_KEY_MSG_TYPE", 2);
        ChatFindFriendActivity search = launch(ChatFindFriendActivity.class, open);
        search.queryEdit.setText("anna");
        search.startSearch();
        assertEquals("anna", search.keyword);
        assertTrue(await(() -> search.progressLayout.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_song).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.listViewLayout).getVisibility());
    }

    @Test
    public void shareToChatShowsItsListsAndReturnsTheInvited() {
        SignedIn.as("1001", "singer 1001");
        Intent open = intent(ChatUserListActivity.class);
        open.putExtra("shareSong", true);
        open.putExtra("shareType", 102);
        ChatUserListActivity share = launch(ChatUserListActivity.class, open);
        MTabLayout tabs = share.findViewById(R.id.tb);
        assertEquals(3, tabs.getTabCount());
        View invite = share.findViewById(R.id.right);
        assertEquals(View.VISIBLE, invite.getVisibility());
        invite.performClick();
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(share).getResultCode());
    }
}
