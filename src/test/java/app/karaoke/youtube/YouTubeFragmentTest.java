package app.karaoke.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.widget.youtubex.YouTubePlayer;
import com.lorvevo.app.kge.R;
import com.welrafen.okelive.QueueSong;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.karaoke.accompaniment.BackgroundAccompanimentFragment;
import app.live.room3.OkeLiveImpl;

/**
 * A compere's link-mic turn: the compere stage starts in request mode with the background
 * accompaniment page; switched to YouTube mode by the engine, it puts the room's YouTube player
 * page (YouTubeFragment) over that page in its container and shows the seat switch beside its request row.
 */
@RunWith(AndroidJUnit4.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class YouTubeFragmentTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void aLinkMicTurnSwitchedToYouTubeShowsThePlayerPage() throws Exception {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        QueueSong song = LiveRooms.startSing("{\"songName\":\"Open mic\",\"singType\":\"1\",\"song_id\":\"-3\",\"songSourceType\":\"0\",\"android_song_type\":1}", 1002, (byte) 8);
        Fragment stage = room.getSupportFragmentManager().findFragmentByTag("com.daldatia.page.live.room.karaoke.KaraokeFragment");
        assertTrue(stage.getChildFragmentManager().findFragmentByTag(BackgroundAccompanimentFragment.class.getSimpleName())
                instanceof BackgroundAccompanimentFragment);

        OkeLiveImpl.sInstance.onLmModeChanged(song, (byte) 3, 1002);
        LiveRooms.settle();
        Fragment page = stage.getChildFragmentManager().findFragmentByTag(YouTubeFragment.class.getSimpleName());
        assertTrue("no YouTube page: " + page, page instanceof YouTubeFragment);
        View player = page.requireView().findViewById(R.id.youtube);
        assertTrue(player instanceof YouTubePlayer);
        View seats = stage.requireView().findViewById(R.id.seat_controller);
        assertEquals(View.VISIBLE, seats.getVisibility());

        com.lorvevo.app.kge.AppStartTest.picture(room, "compere_youtube");
        // The page covers the song page (Add, No songs) and the player fills it under the room's header height.
        View songs = stage.requireView().findViewById(R.id.background_accompaniment_empty);
        assertTrue(page.requireView().getBottom() >= songs.getBottom() && page.requireView().getBackground() != null);
        assertEquals(page.requireView().getHeight() - page.requireView().getPaddingTop(), player.getMeasuredHeight());
        assertTrue(player.getMeasuredHeight() > 0 && testing.Screens.onScreen(page.requireView()));
        assertTrue(testing.Screens.onScreen(seats) && testing.Screens.clearOf(seats, stage.requireView().findViewById(R.id.btn_request_mode)));
    }
}
