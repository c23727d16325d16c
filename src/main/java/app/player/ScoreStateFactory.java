/*
 * Singleton Kotlin Function0 that serves as the lazy initializer of KaraokePlayerViewModel's score
 * state; each invoke builds a new LyricScoreState.
 */
package app.player;

import com.daldatia.page.kuro.karaoke.common.LyricScoreState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScoreStateFactory extends Lambda implements Function0 {
    public static final ScoreStateFactory INSTANCE = new ScoreStateFactory();

    public ScoreStateFactory() {
        super(0);
    }

    @Override
    public final LyricScoreState invoke() {
        return new LyricScoreState();
    }
}
