/*
 * Builds a song info that carries a YouTube video id and a record marked as a YouTube song, then
 * opens them for listening through KaraokePlaybackFragmentTest.openForListening. The test checks
 * that the page it gets back is the YouTube playback page and that the page's player was loaded
 * with that video. It also checks that the bottom bar's words are on screen.
 */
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
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class YouTubePlaybackFragmentTest {
    @Test
    public void aYouTubeRecordingPlaysItsVideoOnTheYouTubePlaybackPage() throws java.io.IOException {
        PlayerSongInfo info = new PlayerSongInfo();
        info.title = "Harbour Lights";
        info.mYouTubeVideoId = "yt-video-1";
        RecordData record = new RecordData();
        // Unlike the plain recording in KaraokePlaybackFragmentTest, the record is marked as a
        // YouTube song, and the page found in content_fl is then expected to be the YouTube one.
        record.songType = SongType.YOUTUBE;
        Fragment page = KaraokePlaybackFragmentTest.openForListening(info, record);
        assertTrue(page instanceof YouTubePlaybackFragment);
        YouTubePlaybackFragment playback = (YouTubePlaybackFragment) page;
        YouTubePlayerView player = playback.requireView().findViewById(R.id.youtube_player_view);
        // The player page's script does not run here, so the video is checked through the HTML
        // last given to loadDataWithBaseURL, which must name the id set above. If no HTML was
        // loaded, this throws and the test fails.
        assertTrue(shadowOf(player).getLastLoadDataWithBaseURL().data.contains("videoId:'yt-video-1'"));
        // its sing again, publish and save buttons read as what they do
        com.lorvevo.app.kge.AppStartTest.picture(playback.requireActivity(), "youtube_playback");
        // There are only three words here: unlike the plain playback page's four, the done
        // button's word is not checked.
        for (int word : new int[] {R.string.playback_sing_again, R.string.playback_publish, R.string.save_playback}) {
            assertTrue(testing.Screens.sees(playback.requireActivity().getWindow().getDecorView(), playback.getString(word)));
        }
    }
}
