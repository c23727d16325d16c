/*
 * Turns song book web commands into intents with fromWebPage and checks each command's target
 * screen. Fields separated by "|" after the command become the screen's title and type. Two tests
 * store server responses first and wait for their rows to appear. The class shares one server.
 */
package com.lorvevo.app.kge.lorvaro.activity;

import static testing.Screens.await;
import static com.lorvevo.app.kge.WebPages.fromWebPage;
import static testing.Screens.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import server.AppServer;
import testing.Screens;
import testing.SignedIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The song book's list screens, opened by the web page's commands. */
@RunWith(AndroidJUnit4.class)
public class SongListScreensTest {
    /**
     * Shared by all tests in the class; started once before them and stopped after them.
     */
    private static AppServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppStartTest.serve();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Reads the text of the screen's title bar.
     */
    private static String title(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.titleTV)).getText().toString();
    }

    @Test
    public void moreSongsListsTheCategoriesOfTheType() {
        // After the command, "Pop" becomes the title and 3 becomes the list's type.
        Intent open = fromWebPage("http://more_song|Pop|3");
        assertEquals(MoreSongCategoryListActivity.class.getName(), open.getComponent().getClassName());
        MoreSongCategoryListActivity list = launch(MoreSongCategoryListActivity.class, open);
        assertEquals(3, list.type);
        assertEquals("Pop", title(list));
    }

    @Test
    public void singerTypeOpensTheSingerIndexForThatTypeOnANewInstall() throws Exception {
        // Nothing cached yet: the index is fetched from the server (its type-1 singers, "a": name, index letter).
        AppStartTest.store(server, "save_singers", "{\"a\":[{\"a1\":\"Ann Lee\",\"a2\":\"A\"},{\"a1\":\"Bob Ray\",\"a2\":\"B\"}]}");
        // The trailing 1 becomes singerType, the type whose singers are fetched.
        Intent open = fromWebPage("http://go_singer_type|Female|1");
        assertEquals(SingerListActivity.class.getName(), open.getComponent().getClassName());
        SingerListActivity singers = launch(SingerListActivity.class, open);
        assertEquals(1, singers.singerType);
        View page = singers.getWindow().getDecorView();
        // The index is fetched from the server, so the test waits for both names.
        assertTrue(await(() -> Screens.shows(page, "Ann Lee") && Screens.shows(page, "Bob Ray")));
    }

    @Test
    public void singersCommandOpensTheSingerCategories() {
        Intent open = fromWebPage("http://go_singers|Singers");
        assertEquals(SingerSongListActivity.class.getName(), open.getComponent().getClassName());
        SingerSongListActivity list = launch(SingerSongListActivity.class, open);
        // The command's title field reaches the screen through the "title" extra, so the title bar
        // must show that extra.
        assertEquals(open.getStringExtra("title"), title(list));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp") // a phone's height: the page's header rows stand above the list
    public void meihuaListLoadsItsSongs() throws Exception {
        // Two responses of one song each are stored under the same key; the list must end up
        // showing both songs.
        AppStartTest.store(server, "save_song_page", "{\"a\":[{\"b\":\"s1\",\"d\":\"Moon River\"}]}");
        AppStartTest.store(server, "save_song_page", "{\"a\":[{\"b\":\"s2\",\"d\":\"Yesterday\"}]}");
        SignedIn.as("1001", "singer 1001");
        Intent open = fromWebPage("http://go_meihua_songlist");
        assertEquals(MeihuaSongListActivity.class.getName(), open.getComponent().getClassName());
        MeihuaSongListActivity list = launch(MeihuaSongListActivity.class, open);
        View progress = list.findViewById(R.id.progressLayout);
        // The progress view must be hidden first, so the list is not checked while it is still
        // loading.
        assertTrue(await(() -> progress.getVisibility() != View.VISIBLE));
        assertTrue(await(() -> list.listView != null && Screens.shows(list.listView, "Moon River") && Screens.shows(list.listView, "Yesterday")));
    }
}
