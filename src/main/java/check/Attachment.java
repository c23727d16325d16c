package check;

import java.io.Serializable;

/**
 * A time range of a recording (a clip or piece of the song): its start and end in milliseconds,
 * whether it holds the chorus, and whether it is the whole chorus.
 */
public class Attachment implements Serializable {
    public boolean hasChorus;
    public int startMs;
    public int endMs;
    public boolean fullChorus;

    public Attachment(boolean hasChorus, int startMs, int endMs, boolean fullChorus) {
        this.hasChorus = hasChorus;
        this.startMs = startMs;
        this.endMs = endMs;
        this.fullChorus = fullChorus;
    }

    /** A range that starts at or after 0 and ends after its start. */
    public boolean isAvailable() {
        return startMs >= 0 && endMs > startMs;
    }

    public int getStartMs() {
        return startMs;
    }

    public int getEndMs() {
        return endMs;
    }
}
