/*
 * Robolectric tests open each song-book list screen from the home screen's K-song tab, and check
 * that it shows the two entries the server returns. Before any test, one class-wide AppServer is
 * given the tab's categories, each with a title and a link, plus a default tag-song list. Each
 * test then stores the answer its own screen asks for and opens that screen. fromSongBook taps the
 * category row by its title and returns the started activity, and seesOn waits for the texts,
 * writes a picture and asserts. The chorus test skips the tab and launches its page from a built
 * intent.
 */
package com.daldatia.page.selrovex.main;

import static com.lorvevo.app.kge.AppStartTest.picture;
import static com.lorvevo.app.kge.AppStartTest.store;
import static org.junit.Assert.assertTrue;
import static testing.Screens.await;
import static testing.Screens.sees;

import android.app.Activity;
import android.view.View;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.daldatia.page.selrovex.category.SongCategoryActivity;
import com.daldatia.page.selrovex.songlist.SongListActivity;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import com.lorvevo.app.kge.lorvaro.activity.MeihuaSongListActivity;
import com.lorvevo.app.kge.lorvaro.activity.MoreSongCategoryListActivity;
import com.lorvevo.app.kge.lorvaro.activity.SingerListActivity;
import com.lorvevo.app.kge.lorvaro.activity.ChorusDetailsActivity;
import com.lorvevo.app.kge.talentsquare.activity.TalentSongBangActivity;
import com.daldatia.page.selrovex.kuro.KuroSongActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.AppServer;
import testing.Screens;
import testing.SignedIn;

/** The song book's list screens, opened from the K-song tab's categories with two rows each from the stand-in. */
@RunWith(AndroidJUnit4.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SongBookListsTest {
    /**
     * Shared by all tests: started before the first and stopped after the last.
     */
    private static AppServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppStartTest.serve();
        // The a1 titles are what fromSongBook taps. Ballads, Styles, Singers, Paid, Takes and Mine
        // each lead to a screen checked below.
        store(server, "save_song_book_songs", "{\"categorySwitch\":1,\"a\":[{\"a1\":\"Ballads\",\"a3\":\"http://song_type|Ballads|5\"},"
                + "{\"a1\":\"Styles\",\"a3\":\"http://more_song|Styles|3\"},{\"a1\":\"Singers\",\"a3\":\"http://go_singer_type|Singers|1\"},"
                + "{\"a1\":\"Paid\",\"a3\":\"http://go_meihua_songlist\"},{\"a1\":\"Takes\",\"a3\":\"http://go_sings|user_id=2002|x\"},"
                + "{\"a1\":\"Mine\",\"a3\":\"http://my_songs\"}],\"b\":[{\"b1\":\"Hot songs\",\"b2\":1}]}");
        store(server, "save_song_tag_list_old", "{\"a\":[{\"a1\":\"101\",\"a3\":\"Moon River\",\"a16\":\"Audrey Hepburn\"},"
                + "{\"a1\":\"102\",\"a3\":\"Yesterday\",\"a16\":\"The Beatles\"}]}");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Taps the K-song tab's category titled title; the screen it starts. */
    private static <T extends Activity> T fromSongBook(String title, Class<T> screen) {
        // Every call builds a new home screen, so each test starts on the K-song tab whatever ran
        // before.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View tab = home.getWindow().getDecorView();
        // The categories arrive from the server, so the title is waited for before its row is
        // looked up.
        assertTrue(await(() -> sees(tab, title)));
        View row = Screens.row(tab, title);
        row.performClick();
        // Screens.started returns the activity of the requested class that the tap started.
        return Screens.started(screen);
    }

    /** Waits until the screen shows texts to a user, writes its picture under name and checks that it does. */
    private static void seesOn(Activity page, String name, String... texts) throws java.io.IOException {
        View screen = page.getWindow().getDecorView();
        // All texts have to show in one check. The result is kept so the picture is written even
        // when the wait fails, and only then asserted.
        boolean seen = await(() -> java.util.Arrays.stream(texts).allMatch(text -> sees(screen, text)));
        picture(page, name);
        assertTrue(seen);
    }

    @Test
    public void viewAllShowsTheCategories() throws Exception {
        // Stored before the home screen is built, so the category request finds it.
        store(server, "save_song_category", "{\"tags\":[{\"tag\":\"1\",\"tagName\":\"Love\"},{\"tag\":\"2\",\"tagName\":\"Party\"}]}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The view-all link can only be clicked once it exists and is shown, so the wait checks
        // both.
        assertTrue(await(() -> home.findViewById(R.id.song_category_view_all) != null && home.findViewById(R.id.song_category_view_all).isShown()));
        home.findViewById(R.id.song_category_view_all).performClick();
        seesOn(Screens.started(SongCategoryActivity.class), "song_category", "Love", "Party");
    }

    @Test
    public void aCategoryListsItsSongs() throws Exception {
        store(server, "save_tag_songs_old", "{\"a\":[{\"a1\":\"103\",\"a3\":\"Hey Jude\",\"a16\":\"The Beatles\"},"
                + "{\"a1\":\"104\",\"a3\":\"Imagine\",\"a16\":\"John Lennon\"}]}");
        SongListActivity list = fromSongBook("Ballads", SongListActivity.class);
        seesOn(list, "song_list", "Hey Jude", "Imagine");
        // a row's tap target (v2) lies over its Sing word (tv3), so the word is what a user taps
        android.graphics.Rect target = new android.graphics.Rect(), word = new android.graphics.Rect();
        assertTrue(list.findViewById(R.id.song_list_item_v2).getGlobalVisibleRect(target));
        // When the target's visible rect contains the word's rect, the tap area covers the whole
        // word as it shows on screen.
        assertTrue(list.findViewById(R.id.song_list_item_tv3).getGlobalVisibleRect(word) && target.contains(word));
    }

    @Test
    public void moreSongsListsTheStyles() throws Exception {
        store(server, "save_singer_list", "{\"h\":\"\",\"a\":[{\"name\":\"Jazz\",\"id\":1,\"pic\":\"\"},{\"name\":\"Blues\",\"id\":2,\"pic\":\"\"}]}");
        // The Styles category opens MoreSongCategoryListActivity, which lists the two stored
        // names.
        seesOn(fromSongBook("Styles", MoreSongCategoryListActivity.class), "more_song_category", "Jazz", "Blues");
    }

    @Test
    public void singersListsTheSingers() throws Exception {
        store(server, "save_singers", "{\"a\":[{\"a1\":\"Ann Lee\",\"a2\":\"A\"},{\"a1\":\"Bob Ray\",\"a2\":\"B\"}]}");
        // Each singer entry carries a second value, a single letter.
        seesOn(fromSongBook("Singers", SingerListActivity.class), "singer_list", "Ann Lee", "Bob Ray");
    }

    @Test
    public void paidSongsListsTheSongs() throws Exception {
        store(server, "save_song_page", "{\"a\":[{\"b\":\"s1\",\"d\":\"Moon River\"},{\"b\":\"s2\",\"d\":\"Yesterday\"}]}");
        // The paid list is opened with a user signed in.
        SignedIn.as("1001", "singer 1001");
        seesOn(fromSongBook("Paid", MeihuaSongListActivity.class), "meihua", "Moon River", "Yesterday");
    }

    @Test
    @Config(shadows = testing.ShadowXml.class)
    public void takesListsTheUsersRecordings() throws Exception {
        store(server, "save_attention_page", "<list><result error_code=\"0\"/><user total_count=\"2\" next_page=\"0\"/>"
                + "<info sing_id=\"r1\" sing_name=\"Moon River\" user_name=\"Ann\" score=\"90\" update_time=\"2026-01-02\"/>"
                + "<info sing_id=\"r2\" sing_name=\"Yesterday\" user_name=\"Ann\" score=\"85\" update_time=\"2026-01-03\"/></list>");
        // The Takes category opens TalentSongBangActivity with both recordings' names.
        seesOn(fromSongBook("Takes", TalentSongBangActivity.class), "talent_song_bang", "Moon River", "Yesterday");
    }

    @Test
    public void mySongsSortMenuListsTheSorts() throws Exception {
        // hasStar 3, targetStar 10 and starTitle2 " stars" show as "3/10 stars", which the check
        // below looks for next to the trophy tip and the first trophy's name.
        store(server, "save_user_trophy_info_list", "{\"hasStar\":3,\"targetStar\":10,\"starTitle1\":\"Star songs\",\"starTitle2\":\" stars\","
                + "\"trophyTip\":\"Sing 7 more\",\"trophyList\":[{\"name\":\"Bronze\",\"tip\":\"3 stars\",\"trophyInfo\":2,\"status\":1},"
                + "{\"name\":\"Silver\",\"tip\":\"10 stars\",\"reward\":\"50\"}]}");
        KuroSongActivity page = fromSongBook("Mine", KuroSongActivity.class);
        // The default sort label, by sing time, is shown before the menu is opened.
        seesOn(page, "my_songs", "3/10 stars", "Sing 7 more", "Bronze", page.getString(R.string.sort_by_sing_time));
        ((View) page.arrowImageView.getParent()).performClick();
        View menu = page.sortPopupWindow.popupWindow.getContentView().getRootView();
        // The menu has to list the song-name sort and lie on the screen. As in seesOn, the picture
        // comes before the assertion.
        boolean seen = await(() -> sees(menu, page.getString(R.string.sort_by_song_name)) && Screens.onScreen(menu));
        picture(page, "sort_popup", menu);
        assertTrue(seen);
    }

    @Test
    public void aChorusDetailsPageListsItsJoiners() throws Exception {
        store(server, "save_record_song_detail", "{\"song_name\":\"Moon River\",\"nick_name\":\"Ann\",\"gender\":\"1\",\"user_id\":2002,\"list\":["
                + "{\"id\":\"c1\",\"nick_name\":\"Bea\",\"gender\":\"1\",\"zan\":3},{\"id\":\"c2\",\"nick_name\":\"Cal\",\"gender\":\"0\",\"zan\":5}]}");
        // Signed in as a different user from 2002, the owner named in the stored answer.
        SignedIn.as("1001", "singer 1001");
        // nothing in the app opens this page (the chorus page opens DetailActivity): its intent, as its fields read it
        android.content.Intent open = com.lorvevo.app.kge.WebPages.intent(ChorusDetailsActivity.class)
                .putExtra("record_id", "r9").putExtra("song_name", "Moon River").putExtra("usr_id", "2002");
        // Screens.launch starts the page with the built intent. The owner and both joiners from
        // the stored answer must show.
        seesOn(Screens.launch(ChorusDetailsActivity.class, open), "chorus_details", "Ann", "Bea", "Cal");
    }
}
