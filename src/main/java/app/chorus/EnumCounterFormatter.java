/*
 * Formats one (sound effect type, count) pair for EnumCounter.toString as the type's localized
 * name, its getType value and the count, separated by "|".
 */
package app.chorus;

import app.soundeffect.InteractiveSoundEffectManager;
import kotlin.jvm.functions.Function1;
import com.lorvevo.app.kge.context.HeroApplication;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;

public final class EnumCounterFormatter extends Lambda implements Function1 {
    public static final EnumCounterFormatter INSTANCE = new EnumCounterFormatter();

    public EnumCounterFormatter() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a kotlin Pair with a SoundEffectType first and a Number second;
        // anything else fails the casts.
        Pair pair = (Pair) o;
        return HeroApplication.instance.getString(((InteractiveSoundEffectManager.SoundEffectType) pair.getFirst()).getNameResId()) + "|" + ((InteractiveSoundEffectManager.SoundEffectType) pair.getFirst()).getType() + "|" + ((Number) pair.getSecond()).intValue();
    }
}
