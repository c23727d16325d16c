package com.daldatia.page.kuro.karaoke.youtube.playback;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.data.PlayerSongInfo;
import check.RecordData;
import com.daldatia.page.kuro.KuroActivity;
import com.daldatia.widget.youtube.YouTubePlayerView;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import song.SongType;

/** A local YouTube recording opened for listening: the karaoke screen plays it on the YouTube playback page. */
@RunWith(AndroidJUnit4.class)
public class YouTubePlaybackFragmentTest {
    @Test
    public void aYouTubeRecordingPlaysItsVideoOnTheYouTubePlaybackPage() {
        PlayerSongInfo info = new PlayerSongInfo();
        info.title = "Harbour Lights";
        info.mYouTubeVideoId = "yt-video-1";
        RecordData record = new RecordData();
        record.songType = SongType.YOUTUBE;
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), KuroActivity.class)
                .putExtra(PlayerSongInfo.class.getName(), info)
                .putExtra(RecordData.class.getName(), record)
                .putExtra("intent_key_play_mode", 2)
                .putExtra("intent_key_auto_play", true);
        KuroActivity kuro = Robolectric.buildActivity(KuroActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = kuro.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        assertTrue(page instanceof YouTubePlaybackFragment);
        YouTubePlaybackFragment playback = (YouTubePlaybackFragment) page;
        YouTubePlayerView player = playback.requireView().findViewById(R.id.youtube_player_view);
        assertTrue(shadowOf(player).getLastLoadDataWithBaseURL().data.contains("videoId:'yt-video-1'"));
    }
}
