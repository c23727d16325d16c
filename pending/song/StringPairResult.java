package song;

import app.chorus.Pair2;

/**
 * Result wrapper holding a pair of strings.
 */
public final class StringPairResult extends nj.a_2<Pair2<String, String>> {
}
