/*
 * Checks that web-page command URLs, turned into intents by fromWebPage, open the talent fan list
 * and song list screens with the list type and user id taken from the URL. It also checks that
 * those lists fill from replies stored on a local AppServer. The server is started once before the
 * class, shared by every test and stopped after the last one. Each test signs in as user 1001
 * before it builds its intent.
 */
package com.lorvevo.app.kge.talentsquare.activity;

import static com.lorvevo.app.kge.WebPages.fromWebPage;
import static testing.Screens.launch;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import testing.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A talent's follow/fan lists and song lists, opened by the web page's commands. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class TalentListsTest {
    private static server.AppServer server;

    /** Two fans of user 2002 in the server stand-in. */
    @org.junit.BeforeClass
    public static void serve() throws java.io.IOException {
        // Starts the server first, because the store on the next line needs the returned instance.
        server = com.lorvevo.app.kge.AppStartTest.serve();
        // Stores the reply for the fan-list call; the names Cleo and Dan in it are the ones the
        // fan test later waits to see on screen.
        com.lorvevo.app.kge.AppStartTest.store(server, "attention/addFans", "{\"i\":[{\"i7\":\"5\",\"i1\":\"Cleo\"},{\"i7\":\"6\",\"i1\":\"Dan\"}]}");
    }

    @org.junit.AfterClass
    public static void stop() {
        // Stops the shared server after every test in the class has run.
        server.stop();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fansCommandOpensTheFanListOfTheUser() throws java.io.IOException {
        // Signs in before the command is turned into an intent and the screen is launched.
        SignedIn.as("1001", "singer 1001");
        // The user id travels inside the command text between pipe separators; the test below
        // expects 2002 read back from it as the screen's userId.
        Intent open = fromWebPage("http://go_fans|user_id=2002|x");
        assertEquals(TalentAttentionAndFansActivity.class.getName(), open.getComponent().getClassName());
        TalentAttentionAndFansActivity fans = launch(TalentAttentionAndFansActivity.class, open);
        // A list type of 2 marks the fan list; the go_sings test at the end of the class expects 1
        // instead.
        assertEquals(2, fans.listType);
        assertEquals("2002", fans.userId);
        // each fan a row on a phone's screen
        android.view.View screen = fans.getWindow().getDecorView();
        // The rows appear only after the server reply is read, so this polls with Screens.await
        // until both names are visible rather than checking once.
        org.junit.Assert.assertTrue(testing.Screens.await(() -> testing.Screens.sees(screen, "Cleo") && testing.Screens.sees(screen, "Dan")));
        // Records an image of the filled fan list under the name talent_fans.
        com.lorvevo.app.kge.AppStartTest.picture(fans, "talent_fans");
    }

    /** The user's own two recordings; a long press on the list's end row opens no menu and both rows stay on the screen. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = testing.ShadowXml.class)
    public void longPressOnTheEndRowOfOwnRecordingsKeepsTheList() throws java.io.IOException {
        SignedIn.as("1001", "singer 1001");
        // The stored XML reply holds two recordings, which become the list's two rows at positions
        // 0 and 1.
        com.lorvevo.app.kge.AppStartTest.store(server, "save_attention_page", "<list><result error_code=\"0\"/><user total_count=\"2\" next_page=\"0\"/>"
                + "<info sing_id=\"r1\" sing_name=\"Moon River\" user_name=\"Ann\" score=\"90\" update_time=\"2026-01-02\"/>"
                + "<info sing_id=\"r2\" sing_name=\"Yesterday\" user_name=\"Ann\" score=\"85\" update_time=\"2026-01-03\"/></list>");
        // Uses user_id 1001, the same id that was signed in, so the screen shows the user's own
        // recordings.
        TalentSongBangActivity songs = launch(TalentSongBangActivity.class, fromWebPage("http://go_sings|user_id=1001|x"));
        android.view.View screen = songs.getWindow().getDecorView();
        org.junit.Assert.assertTrue(testing.Screens.await(() -> testing.Screens.sees(screen, "Moon River") && testing.Screens.sees(screen, "Yesterday")));
        android.widget.ListView list = songs.listView;
        // Calls the long-click listener directly, passing the footer view at position 2, the
        // position just after the two recording rows at 0 and 1.
        list.getOnItemLongClickListener().onItemLongClick(list, songs.footerView, 2, 0);
        // No dialog may have been created by the long press on the footer.
        org.junit.Assert.assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        // Both recordings must still be visible after the long press.
        org.junit.Assert.assertTrue(testing.Screens.sees(screen, "Moon River") && testing.Screens.sees(screen, "Yesterday"));
    }

    /**
     * Uses no stored reply and does not wait for rows; it checks only the intent's target class
     * and the screen's list type.
     */
    @Test
    public void singsCommandOpensTheUsersRecordings() {
        SignedIn.as("1001", "singer 1001");
        Intent open = fromWebPage("http://go_sings|user_id=2002|x");
        assertEquals(TalentSongBangActivity.class.getName(), open.getComponent().getClassName());
        TalentSongBangActivity songs = launch(TalentSongBangActivity.class, open);
        // A list type of 1 marks the song list, against 2 for the fan list in the first test.
        assertEquals(1, songs.listType);
    }
}
