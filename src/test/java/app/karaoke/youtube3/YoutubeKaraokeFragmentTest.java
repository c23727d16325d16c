package app.karaoke.youtube3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.google.gson.Gson;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.chorus.SongVersion;
import app.data.PlayerSongInfo;
import app.live.room.RoomSong;

/**
 * The room's YouTube karaoke stage with its model (KaraokePresenter). Nothing in this version
 * starts it (the room's karaoke branch names KaraokeFragment and the compere stage only): it is
 * put where the room puts its karaoke stages, with the arguments they get.
 */
@RunWith(AndroidJUnit4.class)
public class YoutubeKaraokeFragmentTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void theYoutubeStageOpensInTheRoomWithItsModel() {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        RoomSong song = new Gson().fromJson("{\"songName\":\"Moon River\",\"song_id\":\"77\",\"songSourceType\":\"1\",\"android_song_type\":2,\"videoIdStr\":\"abc123\"}", RoomSong.class);
        SongVersion version = song.toSongInfo();
        Bundle args = new Bundle();
        args.putSerializable(PlayerSongInfo.class.getName(), version.toModel());
        args.putSerializable(SongVersion.class.getName(), version);
        args.putInt("intent_key_play_mode", 7);
        args.putInt("karaoke_type", 0);
        args.putInt("live_type", 1);
        YoutubeKaraokeFragment stage = new YoutubeKaraokeFragment();
        stage.setArguments(args);
        room.getSupportFragmentManager().beginTransaction()
                .replace(R.id.room_karaoke, stage, "com.daldatia.page.live.room.karaoke.KaraokeFragment").commitNow();
        LiveRooms.settle();
        assertNotNull(stage.requireView());
        assertTrue(((com.daldatia.base.MvpPresenterImpl) stage.getPresenter2()).getModel() instanceof KaraokePresenter);

        // The singer gives the turn up (the room's cancel button): the stage leaves the room mode.
        room.findViewById(R.id.room_tv8).performClick();
        LiveRooms.idle();
        assertFalse(stage.isRoomMode());
    }
}
