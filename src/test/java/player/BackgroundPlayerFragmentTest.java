package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.ixdetro.Mp3UrlResult;
import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.online.PlayerActivity;
import com.daldatia.page.online.player.PlayerController;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.HomeActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The mini player bar that a home page shows while a recording plays in the background. */
@RunWith(AndroidJUnit4.class)
public class BackgroundPlayerFragmentTest {
    @After
    public void leave() {
        PlayerController.instance.releasePlayer();
        LiveRooms.leave();
    }

    @Test
    public void aPlayingRecordShowsTheBarWhoseTapOpensThePlayerAndWhoseCloseRemovesIt() {
        HomeActivity home = LiveRooms.home();
        // The device's media player knows the recording: a minute long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/r1.mp3"), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // The record's play address, as the player's fetch hands it to the controller.
        PlayerRecordInfo record = new PlayerRecordInfo("Moon River", null, "2002", "Bo", 0, "r1", null, false, null, false, 0, 0, null, null, 0x3fdf & ~0x20 & ~0x1);
        Mp3UrlResult reply = new Gson().fromJson("{\"o\":\"0\",\"a\":\"http://127.0.0.1:9/r1.mp3\"}", Mp3UrlResult.class);
        PlayerController.handleMediaInfo(PlayerController.instance, record, reply);
        LiveRooms.idle();

        Fragment bar = home.getSupportFragmentManager().findFragmentById(R.id.player_fragment_fl);
        assertNotNull("the mini player bar is not shown", bar);
        assertEquals(BackgroundPlayerFragment.class, bar.getClass());
        bar.requireView().performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), opened.getComponent().getClassName());

        bar.requireView().findViewById(R.id.player_close).performClick();
        LiveRooms.idle();
        assertNull(home.findViewById(R.id.player_fragment));
    }
}
