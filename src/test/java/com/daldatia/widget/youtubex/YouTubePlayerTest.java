package com.daldatia.widget.youtubex;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import app.youtube.YouTubePlayer2;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The player's clock: positions and the duration are counted within the cued clip. */
@RunWith(AndroidJUnit4.class)
public class YouTubePlayerTest {

    @Test
    public void aClipCountsFromItsStartAndEndsAtItsEnd() {
        YouTubePlayer player = new YouTubePlayer(ApplicationProvider.getApplicationContext());
        player.cueVideo("video", 90f, 100f);
        assertEquals("video", player.getVideoId());

        // The page reports the whole video; the clip is 10 s long.
        player.updateDuration(600f);
        assertEquals(10f, player.getDuration(), 0f);
        player.updateCurrentTime(95f);
        assertEquals(5f, player.getCurrentTime(), 0f);
        // Before the clip start the position stays at 0; past its end it is capped at the end.
        player.updateCurrentTime(80f);
        assertEquals(0f, player.getCurrentTime(), 0f);
        player.updateCurrentTime(130f);
        assertEquals(10f, player.getCurrentTime(), 0f);

        player.onPlayerStateChange(YouTubePlayer2.PlayerState.PLAYING);
        assertEquals(true, player.isPlaying());
        player.stop(true);
        assertEquals("", player.getVideoId());
    }
}
