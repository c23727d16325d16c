package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.audio3.AudioFileUtils;
import app.dialog.EditDialogFragmentTest;
import app.dialog2.ProgressDialogFragment;
import com.daldatia.page.kuro.KuroActivity;
import com.daldatia.page.kuro.karaoke.common.AbstractKaraokeFragment;
import com.daldatia.page.kuro.prepare2.PrepareSongFragment;
import com.daldatia.page.kuro.karaoke.common.widget.LyricView;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.lorvaro.activity.ChorusDetailsActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import server.AppServer;
import testing.Audio;
import testing.Screens;
import testing.SignedIn;

/**
 * The chorus download: the chorus page's join button opens the sing page, whose recording page downloads the
 * chorus's files (the lead's recording among them) and then takes them on. (The chorus
 * page's own DownloadDialog is made and dropped: nothing in the program shows it or starts the download its pause
 * cancels.)
 */
@RunWith(AndroidJUnit4.class)
@Config(shadows = EditDialogFragmentTest.Device.class, qualifiers = "w360dp-h800dp")
public class DownloadDialogTest {
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppStartTest.serve();
        // The chorus's files: the lead's recording and its lyrics.
        AppStartTest.store(server, "save_r9.lrc", ("{}\n[00:00.10]<00:00.10>Duet\n[00:00.50]<00:00.50>Lead\n"
                + "[00:01.00]<00:01.00>(A4)first line\n[00:05.00]<00:05.00>(A4)second line\n").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void release() {
        server.release();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Ann joins the chorus record id (its singer Lead; one the app has not downloaded) from its page: the sing page, its start tapped. */
    private static KuroActivity join(String id) throws Exception {
        AppStartTest.store(server, "save_record_song_detail", "{\"user_id\":1001,\"nick_name\":\"Lead\",\"song_name\":\"Duet\","
                + "\"gender\":\"0\",\"id\":\"r" + id + "\",\"idint\":\"" + id + "\",\"total\":1,\"song_id\":\"555\",\"list\":[]}");
        AppStartTest.store(server, "save_song_detail", "{\"song_id\":\"0\",\"record_id\":\"" + id + "\",\"record_url\":\""
                + server.baseUrl() + "r9.mp3\",\"record_len\":9,\"lrc_url\":\"" + server.baseUrl() + "r9.lrc\",\"lrc_len\":9}");
        SignedIn.as("3003", "Ann");
        File mp3 = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "r9.mp3");
        assertTrue(AudioFileUtils.wavToMp3(Audio.wave(new File(mp3.getParent(), "r9.wav"), 44100, 2, 2.0).getPath(), mp3.getPath(), null, null));
        AppStartTest.store(server, "save_r9.mp3", Files.readAllBytes(mp3.toPath()));
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), ChorusDetailsActivity.class);
        open.putExtra("record_id", id);
        open.putExtra("usr_id", "1001");
        ChorusDetailsActivity chorus = Screens.launch(ChorusDetailsActivity.class, open);
        assertTrue(Screens.await(() -> chorus.adapter != null));
        chorus.adapter.getView(0, null, chorus.listView).findViewById(R.id.chorusdetail_chorus_iv).performClick();
        Intent[] sing = new Intent[1];
        assertTrue(Screens.await(() -> (sing[0] = shadowOf(chorus).getNextStartedActivity()) != null));
        KuroActivity kuro = Screens.launch(KuroActivity.class, sing[0]);
        kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl).requireView().findViewById(R.id.tv4).performClick();
        return kuro;
    }

    @Test
    public void joiningAChorusDownloadsItsPartsAndStartsTheSong() throws Exception {
        KuroActivity kuro = join("9");
        // the lead's recording (record_url, an MP3 stored in the stand-in) is downloaded and the sing page takes it
        // on: the recording (stored encrypted) is decoded into the WAV it plays, and the singing starts: the
        // progress moves and the lyric view is at the lyric's first line
        assertTrue(Screens.await(() -> kuro.findViewById(R.id.progress) != null && ((ProgressBar) kuro.findViewById(R.id.progress)).getProgress() > 0));
        LyricView lyrics = kuro.findViewById(R.id.lyric_view);
        assertTrue(lyrics.isShown() && lyrics.getHeight() > 0);
        assertEquals("first line", lyrics.lines.get(lyrics.getLine()).toString());
    }

    /** The sing page's download progress dialog, once its window shows, else null. */
    public static ProgressDialogFragment progress(KuroActivity kuro) {
        Fragment page = kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        return page instanceof AbstractKaraokeFragment && ((AbstractKaraokeFragment<?>) page).loadingDialog instanceof ProgressDialogFragment
                && ((AbstractKaraokeFragment<?>) page).loadingDialog.getDialog() != null
                ? (ProgressDialogFragment) ((AbstractKaraokeFragment<?>) page).loadingDialog : null;
    }

    @Test
    public void cancellingTheDownloadClosesItsProgressAndTheSongDoesNotStart() throws Exception {
        server.hold(); // the stand-in's files wait: the download runs until the test lets them go
        KuroActivity kuro = join("10");
        ProgressDialogFragment[] progress = new ProgressDialogFragment[1];
        assertTrue(Screens.await(() -> (progress[0] = progress(kuro)) != null));
        View dialog = progress[0].requireDialog().getWindow().getDecorView();
        assertTrue(Screens.sees(dialog, kuro.getString(android.R.string.cancel)));
        Screens.withText(dialog, kuro.getString(android.R.string.cancel)).performClick();
        server.release();
        Screens.await(() -> false); // the files' answers land

        // the dialog is closed and the sing page is back at the song's preparation page, not singing
        assertFalse(progress[0].isAdded());
        assertTrue(kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl) instanceof PrepareSongFragment);
        assertNull(kuro.findViewById(R.id.lyric_view));
    }
}
