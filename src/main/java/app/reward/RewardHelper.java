package app.reward;

/**
 * The purchase flow's reward helper. NO_SEGMENT marks a lookup that found no segment.
 */
public class RewardHelper {
    public static final Object NO_SEGMENT = new Object();

    public RewardHelper() {
    }
}
