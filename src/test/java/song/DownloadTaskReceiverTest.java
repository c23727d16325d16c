package song;

import static org.junit.Assert.assertTrue;

import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.audio3.SongFileUtils;
import app.chorus.KSongInfo;
import com.daldatia.base.BaseMvpPresenter;
import com.daldatia.network.DownloadTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import testing.Screens;

/** The song download proxy's receiver, told of a download's end by the repository's download broadcast. */
@RunWith(AndroidJUnit4.class)
public class DownloadTaskReceiverTest {

    @Test
    public void aFailedDownloadsBroadcastForgetsItsSong() {
        // As the song list's presenter makes it: its receiver follows the downloads it queues.
        SongDownloadProxy proxy = new SongDownloadProxy(BaseMvpPresenter.repositoryLazy.getValue());
        KSongInfo song = new KSongInfo();
        song.setId("41");
        // The song's mp3, as DownloadTaskBuilder queues it, from an address that does not answer.
        DownloadTask mp3 = new DownloadTask("http://127.0.0.1:9/41.mp3", null, "41.mp3");
        mp3.tag = SongFileUtils.getCacheKey10(song);
        proxy.recordDownloadTask(song, mp3);
        assertTrue(proxy.getRecordStore().containsKey(mp3.tag));

        // The download fails; the repository's broadcast (status 5) reaches the receiver.
        assertTrue("the failed download was not forgotten", Screens.await(() -> !proxy.getRecordStore().containsKey(mp3.tag)));
        proxy.unregisterDownloadReceiver();
    }
}
