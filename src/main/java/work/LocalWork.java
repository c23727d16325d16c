package work;

/**
 * A recording kept on the device, as KuroRepository.uploadWorkInfo reports it to the server.
 */
public class LocalWork {
    /** Whether the user kept the recording. */
    public boolean saved;

    /** 3 is a chorus recording, whose chorusId is sent. */
    public int recordMode;

    public String chorusId;

    public boolean video;

    public boolean withoutEarphone;

    public int songTime;

    public int recordTime;

    public int score;

    public int lrcType;

    public int effect;

    public boolean isVideo() {
        return video;
    }

    public int getScore() {
        return score;
    }

    public int getEffect() {
        return effect;
    }
}
