/*
 * Singleton Kotlin Function0 that serves as the lazy initializer of KaraokePlayerViewModel's
 * progress state; each invoke builds a new PlaybackProgress, which PositionTicker updates.
 */
package app.player;

import com.daldatia.page.kuro.karaoke.common.PlaybackProgress;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StatsStateFactory extends Lambda implements Function0 {
    public static final StatsStateFactory INSTANCE = new StatsStateFactory();

    public StatsStateFactory() {
        super(0);
    }

    @Override
    public final PlaybackProgress invoke() {
        return new PlaybackProgress();
    }
}
