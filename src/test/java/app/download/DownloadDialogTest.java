package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.dialog2.ProgressDialogFragment;
import com.daldatia.page.kuro.KuroActivity;
import com.daldatia.page.kuro.prepare2.PrepareSongFragment;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.lorvaro.activity.ChorusDetailsActivity;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.AppServer;
import testing.Screens;
import testing.SignedIn;

/**
 * The chorus download: the chorus page's join button opens the sing page, whose recording page downloads the
 * chorus's files (the lead's recording among them) and shows the download's progress until cancel. (The chorus
 * page's own DownloadDialog is made and dropped: nothing in the program shows it or starts the download its pause
 * cancels.)
 */
@RunWith(AndroidJUnit4.class)
public class DownloadDialogTest {
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppStartTest.serve();
        // The chorus record (its singer Lead) and its files: the lead's recording and its lyrics.
        AppStartTest.store(server, "save_record_song_detail", "{\"user_id\":1001,\"nick_name\":\"Lead\",\"song_name\":\"Duet\","
                + "\"gender\":\"0\",\"id\":\"r9\",\"idint\":\"9\",\"total\":1,\"song_id\":\"555\",\"list\":[]}");
        AppStartTest.store(server, "save_song_detail", "{\"song_id\":\"0\",\"record_id\":\"9\",\"record_url\":\""
                + server.baseUrl() + "r9.mp3\",\"record_len\":9,\"lrc_url\":\"" + server.baseUrl() + "r9.lrc\",\"lrc_len\":9}");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void joiningAChorusShowsItsDownloadsProgressAndCancelClosesIt() {
        SignedIn.as("3003", "Ann");
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), ChorusDetailsActivity.class);
        open.putExtra("record_id", "9");
        open.putExtra("usr_id", "1001");
        ChorusDetailsActivity chorus = Screens.launch(ChorusDetailsActivity.class, open);
        assertTrue(Screens.await(() -> chorus.adapter != null));
        chorus.adapter.getView(0, null, chorus.listView).findViewById(R.id.chorusdetail_chorus_iv).performClick();
        Intent[] sing = new Intent[1];
        assertTrue(Screens.await(() -> (sing[0] = shadowOf(chorus).getNextStartedActivity()) != null));
        KuroActivity kuro = Screens.launch(KuroActivity.class, sing[0]);
        kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl).requireView().findViewById(R.id.tv4).performClick();

        ProgressDialogFragment[] progress = new ProgressDialogFragment[1];
        assertTrue(Screens.await(() -> (progress[0] = (ProgressDialogFragment) kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl)
                .getChildFragmentManager().findFragmentByTag(ProgressDialogFragment.class.getName())) != null && progress[0].getView() != null));
        assertEquals(kuro.getString(R.string.kuro_karaoke_13), AppStartTest.texts(progress[0].requireView()).get(0));
        // the lead's recording (record_url, the stand-in's 9-byte reply) is downloaded: the percent reaches 100
        assertTrue(Screens.await(() -> "100".equals(progress[0].progressText.getText().toString())));

        progress[0].requireView().findViewById(R.id.dialog_progress_tv1).performClick();
        Screens.await(() -> false);
        assertFalse(progress[0].isAdded());
        assertTrue(kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl) instanceof PrepareSongFragment);
    }
}
