package com.daldatia.page.kuro;

import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.chorus.SongVersion;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import java.io.IOException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.AppServer;
import testing.Screens;

/** A YouTube song's clip page (the duet switch, as in KuroActivityTest) lists the song's structure as rows to pick; its own class, as the stand-in joins the song replies' arrays. */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SongStructureTest {
    private static AppServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = AppStartTest.serve();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void aYouTubeSongsClipShowsItsStructureRows() throws IOException {
        String base = server.baseUrl();
        // a YouTube song's reply with its structure (a42): a verse and a chorus
        AppStartTest.store(server, "save_song_lrc_list", "{\"d1\":\"3201\",\"d3\":\"Evening Tide\",\"sv\":1,\"lv\":1,\"a33\":0,\"a5\":\"" + base + "clip.mp3\","
                + "\"js\":[\"" + base + "clip.lrc\"],\"ks\":[9],\"a42\":[{\"type\":\"A\",\"name\":\"A1\",\"line\":2},{\"type\":\"B\",\"name\":\"B1\",\"line\":3}]}");
        AppStartTest.store(server, "save_clip.lrc", com.welrafen.kcrypt.KCryptor.encrypt(("[00:00.10]<00:00.10>Evening Tide\n[00:00.50]<00:00.50>Ann Lee\n"
                + "[00:04.00]<00:04.00>(A4)The tide is rising\n[00:08.00]<00:08.00>(A4)Second line\n").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        SongVersion youtube = KuroActivityTest.song();
        youtube.setSongId("3201");
        youtube.setSongType(1);
        youtube.setLrcType(0);
        KuroActivity kuro = KuroActivityTest.openKaraoke(youtube);
        Fragment page = kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        ((android.widget.CompoundButton) page.requireView().findViewById(R.id.prepare_song_sw1)).setChecked(true);
        assertTrue(Screens.await(() -> kuro.findViewById(R.id.song_structure_rv1) != null));
        androidx.recyclerview.widget.RecyclerView rows = kuro.findViewById(R.id.song_structure_rv1);
        assertTrue(Screens.await(() -> rows.getChildCount() == 2));
        View screen = kuro.getWindow().getDecorView();
        assertTrue(Screens.sees(screen, "The tide is rising") && Screens.sees(screen, "Second line"));
        // the chorus is chosen; a tap on the verse's row takes it into the clip: both rows are checked
        android.widget.CheckBox verse = rows.getChildAt(0).findViewById(R.id.song_structure_item_select);
        android.widget.CheckBox chorus = rows.getChildAt(1).findViewById(R.id.song_structure_item_select);
        assertTrue(Screens.onScreen(verse) && !verse.isChecked() && chorus.isChecked());
        rows.getChildAt(0).performClick();
        assertTrue(Screens.await(() -> verse.isChecked() && chorus.isChecked()));
        AppStartTest.picture(kuro, "song_structure");
    }
}
