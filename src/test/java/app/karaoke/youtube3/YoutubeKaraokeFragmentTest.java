package app.karaoke.youtube3;

import static com.daldatia.page.kuro.karaoke.youtube.karaoke2.KaraokeFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.daldatia.page.live.room.LiveRooms;
import com.daldatia.page.live.room.RoomActivity;
import com.daldatia.widget.youtube.YouTubePlayerView;
import com.google.gson.Gson;
import com.lorvevo.app.kge.AppStartTest;
import com.lorvevo.app.kge.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.chorus.SongVersion;
import app.data.PlayerSongInfo;
import app.live.room.RoomSong;
import testing.Screens;

/**
 * The room's YouTube karaoke stage with its model (KaraokePresenter). Nothing in this version
 * starts it (the room's karaoke branch names KaraokeFragment and the compere stage only): it is
 * put where the room puts its karaoke stages, with the arguments they get.
 */
@RunWith(AndroidJUnit4.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YoutubeKaraokeFragmentTest {
    @After
    public void leave() {
        LiveRooms.leave();
    }

    @Test
    public void theYoutubeStageOpensInTheRoomWithItsModel() {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        YoutubeKaraokeFragment stage = open(room, 2);
        assertNotNull(stage.requireView());
        assertTrue(((com.daldatia.base.MvpPresenterImpl) stage.getPresenter2()).getModel() instanceof KaraokePresenter);

        // The singer gives the turn up (the room's cancel button): the stage leaves the room mode.
        room.findViewById(R.id.room_tv8).performClick();
        LiveRooms.idle();
        assertFalse(stage.isRoomMode());
    }

    /**
     * A shared video (android_song_type 9): once its player's page reports it playing (the song goes from 3 to 4),
     * the stage shows the video, the note view and play/pause (selected: playing) beside the seek bar.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = {app.dialog.EditDialogFragmentTest.Device.class, com.daldatia.page.kuro.karaoke.excerpt.playback.PlaybackFragmentTest.Volume.class})
    public void aSharedVideosStageShowsPlayPauseBesideTheSeekBarOncePlaying() throws Exception {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        // The song's reply (song_lrc_list) with its lyric, as the sing page's test gives it.
        LiveRooms.answer("song_lrc_list", "{\"d1\":\"77\",\"d3\":\"Moon River\",\"sv\":1,\"lv\":1,\"a33\":0,\"a1\":55,\"a2\":\"abc123\",\"js\":[\"" + LiveRooms.SERVER + "yt.lrc\"],\"ks\":[9]}");
        AppStartTest.store(LiveRooms.SERVER, "save_yt.lrc", com.welrafen.kcrypt.KCryptor.encrypt("[00:04.00]<00:04.00>(A4)Moon river\n".getBytes()));
        YoutubeKaraokeFragment stage = open(room, 9);
        YouTubePlayerView player = stage.requireView().findViewById(R.id.youtube_player_view);
        // The video's page (the player stand-in) loads, reports ready, then playing: the song goes from 3 to 4.
        assertTrue(Screens.await(() -> org.robolectric.Shadows.shadowOf(player).getLastLoadDataWithBaseURL() != null));
        page(player, "onReady");
        assertTrue(Screens.await(() -> stage.playState == 3));
        page(player, "onTime", 0f, 30f); page(player, "onStateChange", 1);
        View play = stage.requireView().findViewById(R.id.play_pause_iv);
        View seek = stage.requireView().findViewById(R.id.progress);
        assertTrue(Screens.await(() -> stage.playState == 4 && play.isSelected()));
        AppStartTest.picture(room, "youtube_stage");
        assertTrue(Screens.clearOf(play, seek) && Screens.onScreen(seek) && player.getMeasuredHeight() > 0);
        assertTrue(Screens.onScreen(stage.requireView().findViewById(R.id.kuro_view)));
    }

    /** A shared video's play/pause button: a tap while it plays (selected) pauses the video, a tap while paused plays it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = {app.dialog.EditDialogFragmentTest.Device.class, com.daldatia.page.kuro.karaoke.excerpt.playback.PlaybackFragmentTest.Volume.class})
    public void aSharedVideosPlayPauseButtonTogglesItsVideo() throws Exception {
        RoomActivity room = LiveRooms.enterRoomWithInfo("{\"id\":1001,\"isNeedPwd\":-1}");
        LiveRooms.answer("song_lrc_list", "{\"d1\":\"77\",\"d3\":\"Moon River\",\"sv\":1,\"lv\":1,\"a33\":0,\"a1\":55,\"a2\":\"abc123\",\"js\":[\"" + LiveRooms.SERVER + "yt.lrc\"],\"ks\":[9]}");
        AppStartTest.store(LiveRooms.SERVER, "save_yt.lrc", com.welrafen.kcrypt.KCryptor.encrypt("[00:04.00]<00:04.00>(A4)Moon river\n".getBytes()));
        YoutubeKaraokeFragment stage = open(room, 9);
        YouTubePlayerView player = stage.requireView().findViewById(R.id.youtube_player_view);
        assertTrue(Screens.await(() -> org.robolectric.Shadows.shadowOf(player).getLastLoadDataWithBaseURL() != null));
        page(player, "onReady");
        assertTrue(Screens.await(() -> stage.playState == 3));
        page(player, "onTime", 0f, 30f); page(player, "onStateChange", 1);
        View play = stage.requireView().findViewById(R.id.play_pause_iv);
        assertTrue(Screens.await(() -> stage.playState == 4 && play.isSelected()));
        play.performClick();
        LiveRooms.idle();
        assertEquals("player.pauseVideo();", org.robolectric.Shadows.shadowOf(player).getLastEvaluatedJavascript());
        page(player, "onStateChange", 2);
        assertTrue(Screens.await(() -> !play.isSelected()));
        play.performClick();
        LiveRooms.idle();
        assertEquals("player.playVideo();", org.robolectric.Shadows.shadowOf(player).getLastEvaluatedJavascript());
    }

    private static YoutubeKaraokeFragment open(RoomActivity room, int songType) {
        RoomSong song = new Gson().fromJson("{\"songName\":\"Moon River\",\"song_id\":\"77\",\"songSourceType\":\"1\",\"android_song_type\":" + songType + ",\"videoIdStr\":\"abc123\"}", RoomSong.class);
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
        return stage;
    }
}
