/*
 * Builds a fresh five-element array of the song_play_star_small_iv view ids, ordered 1 to 5, from
 * a shared stateless singleton. Because every call returns a new array, a caller can change its
 * copy without affecting other callers.
 */
package app.ability.star;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SmallStarIdsProvider extends Lambda<Integer[]> implements Function0<Integer[]> {
    public static final SmallStarIdsProvider INSTANCE = new SmallStarIdsProvider();

    public SmallStarIdsProvider() {
        super(0);
    }

    @Override
    public Integer[] invoke() {
        return new Integer[]{
                com.lorvevo.app.kge.R.id.song_play_star_small_iv1,
                com.lorvevo.app.kge.R.id.song_play_star_small_iv2,
                com.lorvevo.app.kge.R.id.song_play_star_small_iv3,
                com.lorvevo.app.kge.R.id.song_play_star_small_iv4,
                com.lorvevo.app.kge.R.id.song_play_star_small_iv5
        };
    }
}
