package setting;

/**
 * Told where the user let go of a seek control, in ms (the karaoke pages seek the song there).
 */
public interface ValueListener {
    void onSeekFinished(long currentPosition);
}
