/*
 * Shared zero-argument supplier that creates a new MutableStateFlow seeded with YouTubeState.EMPTY
 * on each call; AlbumViewModel passes it to lazy, so the flow is built on the first getAlbumState
 * call.
 */
package app.live.room3;

import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlbumFlowInitializer extends Lambda implements Function0 {
    public static final AlbumFlowInitializer INSTANCE = new AlbumFlowInitializer();

    @Override // Function0
    public final Object invoke() {
        YouTubeState.Companion companion = YouTubeState.Companion;
        YouTubeState.Companion companion2 = YouTubeState.Companion;
        return StateFlowKt.MutableStateFlow(YouTubeState.EMPTY);
    }

    public AlbumFlowInitializer() {
        super(0);
    }
}
