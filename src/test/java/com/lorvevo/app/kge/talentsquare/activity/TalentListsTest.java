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
        server = com.lorvevo.app.kge.AppStartTest.serve();
        com.lorvevo.app.kge.AppStartTest.store(server, "attention/addFans", "{\"i\":[{\"i7\":\"5\",\"i1\":\"Cleo\"},{\"i7\":\"6\",\"i1\":\"Dan\"}]}");
    }

    @org.junit.AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fansCommandOpensTheFanListOfTheUser() throws java.io.IOException {
        SignedIn.as("1001", "singer 1001");
        Intent open = fromWebPage("http://go_fans|user_id=2002|x");
        assertEquals(TalentAttentionAndFansActivity.class.getName(), open.getComponent().getClassName());
        TalentAttentionAndFansActivity fans = launch(TalentAttentionAndFansActivity.class, open);
        assertEquals(2, fans.listType);
        assertEquals("2002", fans.userId);
        // each fan a row on a phone's screen
        android.view.View screen = fans.getWindow().getDecorView();
        org.junit.Assert.assertTrue(testing.Screens.await(() -> testing.Screens.sees(screen, "Cleo") && testing.Screens.sees(screen, "Dan")));
        com.lorvevo.app.kge.AppStartTest.picture(fans, "talent_fans");
    }

    @Test
    public void singsCommandOpensTheUsersRecordings() {
        SignedIn.as("1001", "singer 1001");
        Intent open = fromWebPage("http://go_sings|user_id=2002|x");
        assertEquals(TalentSongBangActivity.class.getName(), open.getComponent().getClassName());
        TalentSongBangActivity songs = launch(TalentSongBangActivity.class, open);
        assertEquals(1, songs.listType);
    }
}
