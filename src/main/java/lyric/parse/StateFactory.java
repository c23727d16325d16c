/*
 * Gives the lazy initializer in LyricParser2 a new LyricPatterns on each invoke.
 */
package lyric.parse;

import kotlin.jvm.functions.Function0;

public final class StateFactory extends cq.Lambda implements Function0 {
    public static final StateFactory INSTANCE = new StateFactory();

    public StateFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LyricPatterns();
    }
}
