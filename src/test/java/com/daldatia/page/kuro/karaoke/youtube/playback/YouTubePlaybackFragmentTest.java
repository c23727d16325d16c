package com.daldatia.page.kuro.karaoke.youtube.playback;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import app.data.PlayerSongInfo;
import check.RecordData;
import com.daldatia.page.kuro.karaoke.normal.playback.KaraokePlaybackFragmentTest;
import com.daldatia.widget.youtube.YouTubePlayerView;
import com.lorvevo.app.kge.R;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        Fragment page = KaraokePlaybackFragmentTest.openForListening(info, record);
        assertTrue(page instanceof YouTubePlaybackFragment);
        YouTubePlaybackFragment playback = (YouTubePlaybackFragment) page;
        YouTubePlayerView player = playback.requireView().findViewById(R.id.youtube_player_view);
        assertTrue(shadowOf(player).getLastLoadDataWithBaseURL().data.contains("videoId:'yt-video-1'"));
    }
}
