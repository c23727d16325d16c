package data;

/**
 * A K-song game (a singing contest) that a recording is shared into; the share flow only tells
 * whether one is set.
 */
public class KGameInfo {
}
