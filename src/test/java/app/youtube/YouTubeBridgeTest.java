/*
 * Feeds raw codes into a YouTubeBridge and reads back, in call order, what it passes to its
 * BridgeListener. State codes become PlayerState values, and error codes become PlayerError
 * values, with UNKNOWN for a code that matches none. Ready and current-time calls pass straight
 * through.
 */
package app.youtube;

import static org.junit.Assert.assertEquals;

import androidx.test.ext.junit.runners.AndroidJUnit4;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The web player's codes become the player's states and errors; unknown codes fall back. */
@RunWith(AndroidJUnit4.class)
public class YouTubeBridgeTest {

    /**
     * Recorder appends each callback it handles to one list, so an event's index in events is its
     * call order. The loaded-fraction, mute, duration and volume callbacks add nothing, so they
     * never shift those indexes.
     */
    static final class Recorder implements YouTubeBridge.BridgeListener {
        final List<Object> events = new ArrayList<>();

        @Override public void onPlayerError(YouTubePlayer2.PlayerError error) { events.add(error); }
        @Override public void onPlayerStateChange(YouTubePlayer2.PlayerState state) { events.add(state); }
        @Override public void updateCurrentTime(float seconds) { events.add(seconds); }
        @Override public void updateLoadedFraction(float fraction) { }
        @Override public void onMuteChanged(boolean muted) { }
        @Override public void onPlayerReady2() { events.add("ready"); }
        @Override public void updateDuration(float seconds) { }
        @Override public void onVolumeChanged(int percent) { }
    }

    @Test
    public void codesAreMappedWithFallbacks() {
        Recorder recorder = new Recorder();
        YouTubeBridge bridge = new YouTubeBridge(recorder);
        bridge.onStateChange(2);
        // Code 4 comes back as UN_STARTED.
        bridge.onStateChange(4);
        bridge.onError(-6);
        // 999 matches no error code, so it falls back to UNKNOWN.
        bridge.onError(999);
        bridge.onPlayerReady();
        bridge.onCurrentTime(1.5f);
        assertEquals(YouTubePlayer2.PlayerState.PAUSED, recorder.events.get(0));
        assertEquals(YouTubePlayer2.PlayerState.UN_STARTED, recorder.events.get(1));
        // Two errors share -6; the first declared wins.
        assertEquals(YouTubePlayer2.PlayerError.NET_ERR_CONNECTION_CLOSED, recorder.events.get(2));
        assertEquals(YouTubePlayer2.PlayerError.UNKNOWN, recorder.events.get(3));
        assertEquals("ready", recorder.events.get(4));
        assertEquals(1.5f, (Float) recorder.events.get(5), 0f);
    }
}
