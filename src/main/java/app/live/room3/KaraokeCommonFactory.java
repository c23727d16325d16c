/*
 * A stateless Function0 singleton whose invoke creates a new PlaybackProgress on each call, so
 * every caller receives its own separate progress object.
 */
package app.live.room3;

import com.daldatia.page.kuro.karaoke.common.PlaybackProgress;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class KaraokeCommonFactory extends Lambda implements Function0
{
    public static final KaraokeCommonFactory INSTANCE = new KaraokeCommonFactory();

    public KaraokeCommonFactory()
    {
        super(0);
    }

    @Override
    public Object invoke()
    {
        return new PlaybackProgress();
    }
}
