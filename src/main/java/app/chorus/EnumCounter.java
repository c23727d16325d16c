/*
 * Counts how often each sound effect type is seen, keeping first-seen order in a LinkedHashMap,
 * and renders the tally through EnumCounterFormatter as entries joined by "$".
 */
package app.chorus;

import app.soundeffect.InteractiveSoundEffectManager;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class EnumCounter implements Serializable {
    private final Map<InteractiveSoundEffectManager.SoundEffectType, Integer> map = new LinkedHashMap<>();

    public final void increment(InteractiveSoundEffectManager.SoundEffectType soundEffectType) {
        Map<InteractiveSoundEffectManager.SoundEffectType, Integer> map2 = this.map;
        Integer num = map2.get(soundEffectType);
        // A missing key starts at 1 and an existing count grows by one, so three calls for one
        // type store 3.
        map2.put(soundEffectType, Integer.valueOf(num != null ? num.intValue() + 1 : 1));
    }

    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public java.lang.String toString() {
        return CollectionsKt.joinToString(MapsKt.toList(this.map), "$", "", "", -1, "...", EnumCounterFormatter.INSTANCE);
    }
}
