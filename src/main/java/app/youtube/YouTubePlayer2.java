/*
 * The control surface of an embedded YouTube player. It sends commands (cue, play, pause, seek,
 * stop, volume), reads current values (time, duration, video id, playing), and exposes Kotlin
 * flows for state and errors. PlayerState and PlayerError hold the integer codes that
 * YouTubeBridge maps from. YouTubePlayerDefaults supplies omitted arguments according to a bit
 * mask and then calls the interface method.
 */
package app.youtube;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.SharedFlow;

public interface YouTubePlayer2 {

    final class YouTubePlayerDefaults {
        /**
         * Bit 1 set means clearVideoId was omitted, so it defaults to false.
         */
        public static void stop$default(YouTubePlayer2 player, boolean clearVideoId, int mask, Object marker) {
            if ((mask & 1) != 0) {
                clearVideoId = false;
            }
            player.stop(clearVideoId);
        }

        /**
         * Bit 2 marks allowSeekAhead as omitted, which makes it true; seconds has no default.
         * Example: mask 2 calls seekTo(seconds, true).
         */
        public static void seekTo$default(YouTubePlayer2 player, float seconds, boolean allowSeekAhead, int mask, Object marker) {
            if ((mask & 2) != 0) {
                allowSeekAhead = true;
            }
            player.seekTo(seconds, allowSeekAhead);
        }

        /**
         * Bits 2 and 4 mark start and end as omitted, each becoming 0.0f; mask 6 calls
         * cueVideo(videoId, 0, 0), and videoId has no default.
         */
        public static void cueVideo$default(YouTubePlayer2 player, String videoId, float start, float end, int mask, Object marker) {
            if ((mask & 2) != 0) {
                start = 0.0f;
            }
            if ((mask & 4) != 0) {
                end = 0.0f;
            }
            player.cueVideo(videoId, start, end);
        }
    }

    public enum PlayerState {
        UN_STARTED(-1),
        ENDED(0),
        PLAYING(1),
        PAUSED(2),
        BUFFERING(3),
        /**
         * No state uses code 4, so a 4 from the bridge becomes UN_STARTED.
         */
        CUED(5);

        private final int value;

        PlayerState(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public enum PlayerError {
        INVALID_PARAMETER_IN_REQUEST(2),
        HTML_5_PLAYER(5),
        VIDEO_NOT_FOUND(100),
        VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER1(101),
        VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER2(150),
        NONE(0),
        UNKNOWN(-100),
        NET_ERR_TIME_OUT(-101),
        /**
         * Several errors share a code, so a lookup by code returns only the first of them in
         * declaration order.
         */
        NET_ERR_CONNECTION_CLOSED(-6),
        NET_ERR_CONNECTION_ABORTED(-6),
        NET_ERR_NAME_NOT_RESOLVED(-2),
        NET_ERR_ADDRESS_UNREACHABLE(-2),
        NET_ERR_INTERNET_DISCONNECTED(-2),
        NET_ERR_CONNECTION_TIMED_OUT(-8),
        NET_ERR_FAILED(-1);

        private final int value;

        PlayerError(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    void cueVideo(String videoId, float start, float end);

    float getCurrentTime();

    float getDuration();

    /**
     * A SharedFlow need not hold a current value, which suits one-off errors, while the StateFlow
     * below always holds the latest state.
     */
    SharedFlow<PlayerError> getError();

    StateFlow<PlayerState> getPlayerState();

    String getVideoId();

    boolean isPlaying();

    void pause();

    void play();

    void seekTo(float seconds, boolean allowSeekAhead);

    /**
     * Stops the video; with clearVideoId the player also forgets it, so the next cue loads it again.
     */
    void stop(boolean clearVideoId);

    void setVolume(int volume);
}
