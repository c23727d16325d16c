package app.ads;

/** Controls a video ad's playback. */
public interface VideoController {
    void stopPlayback();
}
