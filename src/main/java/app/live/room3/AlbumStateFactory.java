package app.live.room3;

import app.live.room.RoomLog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlbumStateFactory extends Lambda implements Function0 {
    public static final AlbumStateFactory INSTANCE = new AlbumStateFactory();

    @Override // Function0
    public final Object invoke() {
        // Builds a fresh RoomLog on each call; the trailing 127 is a bitmask passed with the
        // other arguments.
        return new RoomLog(0, null, 0, 0.0F, 0, 0L, 0, 127);
    }

    public AlbumStateFactory() {
        super(0);
    }
}
