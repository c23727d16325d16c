package app.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.ads.ActivityHolder;
import app.data.SongInfo;

import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** A song's download asks the server first: a refusal drops the song and tells why. */
@RunWith(AndroidJUnit4.class)
public class SongCheckTest {

    /** The server's refusal of the song (code 3, with its reason and the payment page), in the stand-in. */
    @BeforeClass
    public static void serve() throws Exception {
        AppStartTest.store(AppStartTest.serve(), "save_meihua_song_url",
                "{\"o\":3,\"m\":\"Buy this song first\",\"url\":\"http://127.0.0.1/pay\"}");
    }

    @Test
    public void aSongTheServerRefusesShowsItsReason() throws Exception {
        ShadowStatFs.registerStats(ApplicationProvider.getApplicationContext().getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.getInstance().addActivity(page); // as a song page joins the stack
        SongInfo song = new SongInfo();
        song.setSongId("77");
        SongDownloadManager.getInstance().startSong(song);
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Buy this song first", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
    }
}
