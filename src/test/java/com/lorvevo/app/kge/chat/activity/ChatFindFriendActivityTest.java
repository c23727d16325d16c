/*
 * Shows that a search result which opens no chat ends in the failure toast. The class starts a
 * local app server once, stores the search answer and the settings answer, searches for "ca",
 * waits for the row with "Cai" and taps it. Then the test expects the get_data_fail toast and no
 * started screen.
 */
package com.lorvevo.app.kge.chat.activity;

import static com.lorvevo.app.kge.WebPages.intent;
import static testing.Screens.await;
import static testing.Screens.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.R;
import testing.SignedIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import server.AppServer;

/** The user search with found users in the server (ChatScreensTest's search finds none). */
@RunWith(AndroidJUnit4.class)
public class ChatFindFriendActivityTest {
    private static AppServer server;

    /**
     * The server starts once for every test in the class.
     */
    @BeforeClass
    public static void serve() throws Exception {
        server = com.lorvevo.app.kge.AppStartTest.serve();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** A found user whose chat settings the server refuses ("o": "1") opens no chat: the search tells that the data failed. */
    @Test
    public void aFoundUserTheServerHasNoSettingsForTellsTheDataFailed() throws Exception {
        SignedIn.as("1001", "singer 1001");
        // The search answer holds a single user, shown as "Cai".
        com.lorvevo.app.kge.AppStartTest.store(server, "save_search_friends", "{\"b\":[{\"b1\":\"5\",\"b3\":\"Cai\"}]}");
        com.lorvevo.app.kge.AppStartTest.store(server, "save_user_settings", "{\"o\":\"1\"}");
        ChatFindFriendActivity search = launch(ChatFindFriendActivity.class, intent(ChatFindFriendActivity.class));
        search.queryEdit.setText("ca");
        // startSearch is called directly after the query text is set, without pressing a key.
        search.startSearch();
        View page = search.getWindow().getDecorView();
        assertTrue(await(() -> testing.Screens.shows(page, "Cai")));
        ((View) testing.Screens.withText(page, "Cai").getParent().getParent()).performClick();
        assertTrue(await(() -> search.getString(R.string.get_data_fail).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // Nothing was started, so the failed settings answer stopped the chat from opening.
        assertEquals(null, Shadows.shadowOf(search).getNextStartedActivity());
    }
}
