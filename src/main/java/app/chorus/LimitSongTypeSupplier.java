/*
 * Kotlin zero-argument function that returns the wrapped song's limit song type, boxed, reading it
 * at each invoke rather than at construction.
 */
package app.chorus;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LimitSongTypeSupplier extends Lambda implements Function0 {
    public final SongTypeLimited song;

    public LimitSongTypeSupplier(SongTypeLimited song) {
        super(0);
        this.song = song;
    }

    @Override
    public Object invoke() {
        return song.getLimitSongType();
    }
}
