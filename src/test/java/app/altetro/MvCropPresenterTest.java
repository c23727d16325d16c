package app.altetro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.daldatia.page.online.PlayerActivity;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testing.Screens;

/** The MV player page that fills the frame (crops) instead of fitting the video. */
@RunWith(AndroidJUnit4.class)
public class MvCropPresenterTest {
    /** Recording 78's play info in the stand-in (play_info): an MV. */
    @org.junit.BeforeClass
    public static void serve() throws java.io.IOException {
        com.lorvevo.app.kge.AppStartTest.store(com.lorvevo.app.kge.AppStartTest.serve(), "save_play_info",
                "{\"s\":1,\"b\":\"1002\",\"mv\":1,\"share_content\":\"My MV\"}");
    }

    @Test
    public void anMvRecordingIsShownCroppedWithoutATransition() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerActivity.Launcher.startWithRecord(host, "78", 0, null);
        PlayerActivity page = Screens.started(PlayerActivity.class);
        assertTrue(Screens.await(() -> page.getSupportFragmentManager().findFragmentById(R.id.player_f1) != null));
        Fragment media = page.getSupportFragmentManager().findFragmentById(R.id.player_f1);

        // The crop variant in the media page's place, with the same media info.
        MvCropPresenter crop = new MvCropPresenter();
        crop.setArguments(media.requireArguments());
        page.getSupportFragmentManager().beginTransaction().replace(R.id.player_f1, crop).commitNow();
        assertNotNull("the MV view was not bound", crop.getMvView());
        assertTrue(crop.getMvView().cropWithoutTransition);
    }
}
