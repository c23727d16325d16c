/*
 * These tests drive the karaoke screen under Robolectric, with one local server shared by the
 * whole class and a signed-in user. openKaraoke signs in, builds HomeActivity and asks it to start
 * karaoke for a song. It then builds KuroActivity from the intent that home recorded and runs the
 * main looper until it is idle. Each test changes only what it needs on its own copy of song(),
 * opens the screen, and reads the fragment in R.id.content_fl. It then reads the page's child
 * fragment held in a container with that same id.
 */
package com.daldatia.page.kuro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.chorus.SongVersion;
import com.daldatia.page.kuro.prepare2.PrepareSongFragment;
import com.daldatia.page.kuro.prepare2.content.songclip.SongClipSelectActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorvevo.app.kge.AppStartTest;
import java.io.IOException;
import server.AppServer;
import testing.Screens;

/** The sing route: a song from the song book opens the karaoke screen on its preparation page. */
@RunWith(AndroidJUnit4.class)
public class KuroActivityTest {
    /**
     * Started once before the tests and stopped after them; tests store replies on it by name
     * through AppStartTest.store, so each one points its song at data it stored itself.
     */
    private static AppServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = com.lorvevo.app.kge.AppStartTest.serve();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * A new object on every call, so a test may change its id, lyric type or song type without
     * affecting the others; by default the lyric type is left unset.
     */
    static SongVersion song() {
        SongVersion song = new SongVersion();
        song.setSongId("3001");
        song.setSongName("Evening Tide");
        song.setSinger("Ann Lee");
        return song;
    }

    static KuroActivity openKaraoke() {
        return openKaraoke(song());
    }

    /**
     * Returns a KuroActivity that is already set up and has its posted work run, so the fragment
     * pages can be read straight away.
     */
    static KuroActivity openKaraoke(SongVersion song) {
        testing.SignedIn.as("1001", "Ann");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        if (song.isChorus()) {
            // A chorus first asks the server whether the user is blacklisted; this is the start past that check.
            new KuroActivity.StartKaraokeCallback(home, song).startKaraoke();
        } else {
            // Each non-chorus song enters here with 7 as the last argument.
            KuroActivity.start(home, song, 7);
        }
        // Robolectric does not launch the activity; this takes the intent home asked to start,
        // which must name KuroActivity before the screen is built from it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(KuroActivity.class.getName(), intent.getComponent().getClassName());
        KuroActivity kuro = Robolectric.buildActivity(KuroActivity.class, intent).setup().get();
        // Idling the main looper runs the fragment transactions the activity posted, so content_fl
        // holds its page by the time tests look.
        shadowOf(Looper.getMainLooper()).idle();
        return kuro;
    }

    @Test
    public void aSongOpensThePreparationPageWithTheSoloHint() {
        KuroActivity kuro = openKaraoke();
        // The activity's content_fl holds the preparation page, and the page's child manager has a
        // container with the same id holding the hint, the input or the tabs.
        Fragment page = kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        assertTrue(page instanceof PrepareSongFragment);
        assertEquals("Evening Tide", ((TextView) page.requireView().findViewById(R.id.tv1)).getText().toString());
        Fragment hint = page.getChildFragmentManager().findFragmentById(R.id.content_fl);
        assertEquals(app.prepare.song.SongHintFragment.class, hint.getClass());
        assertEquals(kuro.getString(R.string.prepare_song_03),
                ((TextView) hint.requireView().findViewById(R.id.prepare_song_content_2_tv1)).getText().toString());
    }

    @Test
    public void theDuetSwitchShowsOnlyForASongThatHasIt() {
        SongVersion platformSong = song();
        // lrcType 0 is the only difference from the song opened below, so the switch is VISIBLE
        // for this one and GONE for the default.
        platformSong.setLrcType(0); // a platform song with its lyrics can be sung as a duet
        Fragment page = openKaraoke(platformSong).getSupportFragmentManager().findFragmentById(R.id.content_fl);
        assertEquals(android.view.View.VISIBLE, page.requireView().findViewById(R.id.prepare_song_sw1).getVisibility());
        page = openKaraoke().getSupportFragmentManager().findFragmentById(R.id.content_fl);
        assertEquals(android.view.View.GONE, page.requireView().findViewById(R.id.prepare_song_sw1).getVisibility());
    }

    @Test
    public void startingWithTheMicrophoneOpensTheRecordingPage() {
        shadowOf((android.app.Application) androidx.test.core.app.ApplicationProvider.getApplicationContext())
                .grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        KuroActivity kuro = openKaraoke();
        Fragment page = kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        page.requireView().findViewById(R.id.tv4).performClick();
        // The tap's fragment replacement is posted, so the looper is idled before the container is
        // read again.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment recording = kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        assertTrue(recording instanceof com.daldatia.page.kuro.karaoke.normal.karaoke.KaraokeFragment);
        assertEquals("Evening Tide", ((TextView) recording.requireView().findViewById(R.id.tv1)).getText().toString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theACappellaSongTakesItsNameFromTheInputAndRefusesALongOne() throws IOException {
        SongVersion song = song();
        // Only the id differs from the default song, yet the child page becomes a
        // SearchInputFragment instead of the hint.
        song.setSongId("12821");
        KuroActivity kuro = openKaraoke(song);
        PrepareSongFragment page = (PrepareSongFragment) kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        Fragment input = page.getChildFragmentManager().findFragmentById(R.id.content_fl);
        assertEquals(app.prepare.song.SearchInputFragment.class, input.getClass());

        android.widget.EditText name = input.requireView().findViewById(R.id.edit_text);
        name.setText("Morning");
        // Setting the text alone updates the page's song name; no submit step comes first.
        assertEquals("Morning", page.song.getSongName());
        // the clear button stands at the input's end, on the screen
        View clear = input.requireView().findViewById(R.id.clear_iv);
        // clearOf checks that the two views do not overlap, and the left/right comparison places
        // the clear button wholly to the right of the field.
        assertTrue(Screens.clearOf(clear, name) && clear.getLeft() >= name.getRight());
        AppStartTest.picture(kuro, "a_cappella_input");

        // This name has 26 characters; after the tap the field is emptied and the container still
        // holds the preparation page, so recording does not start.
        name.setText("A name far longer than ten");
        page.requireView().findViewById(R.id.tv4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", name.getText().toString());
        assertTrue(kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl) instanceof PrepareSongFragment);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aChorusOpensTheListOfItsDuetPartners() throws IOException {
        // The server's duet list of the song: Bea sang it with Cy.
        AppStartTest.store(server, "save_song_play", "{\"c\":\"Duets\",\"b1\":\"Today\",\"b2\":\"Week\",\"b3\":\"Ever\",\"a\":[{\"a1\":1,\"d1\":2002,\"d3\":\"Bea\",\"e1\":2003,\"e3\":\"Cy\",\"a2\":\"95\"}]}");
        SongVersion chorus = song();
        // A chorus with a record id is started in openKaraoke through StartKaraokeCallback, not
        // through KuroActivity.start.
        chorus.setInternalSongType(song.SongType.CHORUS);
        chorus.setDuet(2);
        chorus.setLrcType(0);
        chorus.setRecordId("r77");
        KuroActivity kuro = openKaraoke(chorus);
        Fragment page = kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        Fragment tabs = page.getChildFragmentManager().findFragmentById(R.id.content_fl);
        assertEquals(app.prepare.song.PrepareSongTabFragment.class, tabs.getClass());
        // Three tabs, one for each of the titles b1 to b3 in the stored reply; the same three
        // titles are asserted on the screen below.
        assertEquals(3, ((com.daldatia.widget.MTabLayout) tabs.requireView().findViewById(R.id.prepare_song_content_1_tb1)).getTabCount());
        // the duet's row on the page, and the page's sing button under the list
        View screen = kuro.getWindow().getDecorView();
        // This is polled because the rows show up only after the stored reply has been loaded; a
        // single check right after opening could run too early.
        assertTrue(Screens.await(() -> Screens.sees(screen, "Bea") && Screens.sees(screen, "Cy")));
        // the rank tabs show the titles of the server's board
        assertTrue(Screens.sees(screen, "Today") && Screens.sees(screen, "Week") && Screens.sees(screen, "Ever"));
        assertTrue(Screens.sees(screen, kuro.getString(R.string.prepare_song_01)));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theDuetSwitchOpensTheSongClipWithItsLyric() throws IOException {
        // The base URL is put into the reply so that the clip's audio and lyric addresses lead
        // back to this server.
        String base = server.baseUrl();
        AppStartTest.store(server, "save_song_lrc_list", "{\"d1\":\"3101\",\"d3\":\"Evening Tide\",\"sv\":1,\"lv\":1,\"a33\":0,\"a5\":\"" + base + "clip.mp3\","
                + "\"js\":[\"" + base + "clip.lrc\"],\"ks\":[9]}");
        // The lyric is stored encrypted with KCryptor. Of its four lines, the first two hold the
        // title and the singer, and only the two (A4) lines reach the view, as asserted below.
        AppStartTest.store(server, "save_clip.lrc", com.welrafen.kcrypt.KCryptor.encrypt(("[00:00.10]<00:00.10>Evening Tide\n[00:00.50]<00:00.50>Ann Lee\n"
                + "[00:04.00]<00:04.00>(A4)The tide is rising\n[00:08.00]<00:08.00>(A4)Second line\n").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        SongVersion platformSong = song();
        // A fresh id keeps this test from picking up lyric files that an earlier download left for
        // song 3001.
        platformSong.setSongId("3101"); // a song no other test has downloaded
        platformSong.setLrcType(0);
        KuroActivity kuro = openKaraoke(platformSong);
        Fragment page = kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        ((android.widget.CompoundButton) page.requireView().findViewById(R.id.prepare_song_sw1)).setChecked(true);
        // the clip's lyric lies on the screen with its Edit button
        assertTrue(Screens.await(() -> kuro.findViewById(R.id.song_clip_lyric) != null));
        com.daldatia.page.kuro.karaoke.common.widget.LyricView lyric = kuro.findViewById(R.id.song_clip_lyric);
        // The lines are parsed after the download, so they are awaited until exactly two have
        // arrived.
        assertTrue(Screens.await(() -> lyric.lines != null && lyric.lines.size() == 2));
        assertEquals("The tide is rising", lyric.lines.get(0).mContent);
        assertTrue(Screens.onScreen(lyric) && Screens.sees(kuro.getWindow().getDecorView(), kuro.getString(R.string.edit_str)));
        AppStartTest.picture(kuro, "prepare_duet");
        // the duet switch's thumb lights its right half, the clip's word, beside the song's length
        androidx.appcompat.widget.SwitchCompat duet = page.requireView().findViewById(R.id.prepare_song_sw1);
        android.graphics.Rect thumb = duet.getThumbDrawable().getBounds();
        // Checked, the thumb covers the right half: its width doubled equals the switch's width,
        // and its right edge sits flush with the switch's right edge.
        assertTrue(thumb.width() * 2 == duet.getWidth() && thumb.right == duet.getWidth() && duet.getTextOn().toString().startsWith("Clip"));
        assertTrue(Screens.clearOf(duet, page.requireView().findViewById(R.id.prepare_song_tv6)));
        // Edit opens the line picker: its lyric and OK lie on the screen
        kuro.findViewById(R.id.song_clip_modify).performClick();
        // The Edit tap starts SongClipSelectActivity, and the picker's own lyric view must then
        // load the same two lines.
        SongClipSelectActivity select = Screens.started(SongClipSelectActivity.class);
        assertTrue(Screens.await(() -> select.getLyricView().lines != null && select.getLyricView().lines.size() == 2));
        assertTrue(Screens.onScreen(select.getLyricView()) && Screens.sees(select.getWindow().getDecorView(), kuro.getString(R.string.prepare_song_33)));
    }
}
