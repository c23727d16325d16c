/*
 * Commands a video player: loading from a start second, play, pause, seek, stop, release and
 * volume.
 */
package youtube.player;

public interface YouTubePlayer2 {

    void loadVideo(float videoSecond, boolean isAuto);

    void play();

    void pause();

    void seekTo(float seconds);

    void stop();

    void release();

    long getCurrentTime();

    long getDuration();

    int getVolume();

    void setVolume(int volume);
}
