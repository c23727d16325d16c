package app.altetro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.PlayerInterface;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.Screens;

/** The MV player page that fills the frame (crops) instead of fitting the video. */
@RunWith(AndroidJUnit4.class)
public class MvCropPresenterTest {
    @Test
    public void anMvRecordingIsShownCroppedWithoutATransition() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerActivity.Launcher.startWithRecord(host, "78", 0, null);
        PlayerActivity page = Screens.started(PlayerActivity.class);
        // The play info reply of an MV recording, as the page's view model posts it.
        app.song.Song song = new Gson().fromJson("{\"o\":\"0\",\"s\":1,\"b\":\"1002\",\"mv\":1,\"share_content\":\"My MV\"}", app.song.Song.class);
        song.setRecId("78");
        ((MutableLiveData<app.song.Song>) ((PlayerInterface.ViewModelApi) page.getPresenter4()).getPlayInfo()).setValue(song);
        Screens.await(() -> true);
        Fragment media = page.getSupportFragmentManager().findFragmentById(R.id.player_f1);
        assertNotNull(media);

        // The crop variant in the media page's place, with the same media info.
        MvCropPresenter crop = new MvCropPresenter();
        crop.setArguments(media.requireArguments());
        page.getSupportFragmentManager().beginTransaction().replace(R.id.player_f1, crop).commitNow();
        assertNotNull("the MV view was not bound", crop.getMvView());
        assertTrue(crop.getMvView().cropWithoutTransition);
    }
}
