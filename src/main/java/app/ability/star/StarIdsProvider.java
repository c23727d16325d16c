/*
 * Returns a new four-element array of the song_play_star_iv view ids, ordered 1 to 4, from a
 * shared stateless singleton. A fresh array per call means callers never share the same mutable
 * array.
 */
package app.ability.star;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class StarIdsProvider extends Lambda<Integer[]> implements Function0<Integer[]> {
    public static final StarIdsProvider INSTANCE = new StarIdsProvider();

    public StarIdsProvider() {
        super(0);
    }

    @Override
    public Integer[] invoke() {
        return new Integer[]{
                com.lorvevo.app.kge.R.id.song_play_star_iv1,
                com.lorvevo.app.kge.R.id.song_play_star_iv2,
                com.lorvevo.app.kge.R.id.song_play_star_iv3,
                com.lorvevo.app.kge.R.id.song_play_star_iv4
        };
    }
}
