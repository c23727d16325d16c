package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.PlayerInterface;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;
import testing.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A recording's player page: its play info puts the media player on the page for the recording. */
@RunWith(AndroidJUnit4.class)
public class CommonPlayerFragmentTest {
    @Test
    public void thePlayInfoOpensTheMediaPlayerForTheRecording() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerActivity.Launcher.startWithRecord(host, "78", 0, null);
        PlayerActivity page = Screens.started(PlayerActivity.class);

        // The play info reply of a solo recording, as the page's view model posts it.
        app.song.Song song = new Gson().fromJson("{\"o\":\"0\",\"s\":1,\"b\":\"1002\",\"share_content\":\"My song\"}", app.song.Song.class);
        song.setRecId("78");
        ((MutableLiveData<app.song.Song>) ((PlayerInterface.ViewModelApi) page.getPresenter4()).getPlayInfo()).setValue(song);
        Screens.await(() -> true);

        Fragment media = page.getSupportFragmentManager().findFragmentById(R.id.player_f1);
        assertTrue(media instanceof CommonPlayerFragment);
        assertEquals("78", ((player.PlayerMediaInfo) media.requireArguments().getSerializable("media_info")).recordId);
    }
}
