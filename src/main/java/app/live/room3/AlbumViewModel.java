/*
 * Holds playback state as flows, each exposed read-only: a status StateFlow starting at
 * UnstartedStatus, an event SharedFlow and a lazily created YouTubeState flow. clearIfCurrent
 * resets the YouTubeState when asked about the current song or about no song.
 */
package app.live.room3;

import app.chorus.YoutubeSong;

import app.live.room.RoomUser2;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.SharedFlowKt;

import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.flow.FlowKt;

import java.util.Objects;

public final class AlbumViewModel implements PlaylistProvider {
    public final MutableStateFlow<YouTubeStatus> albumsState = StateFlowKt.MutableStateFlow(YouTubeStatus.UnstartedStatus.INSTANCE);
    /**
     * No replay and no buffer: emit suspends until every subscriber takes the value, and with no
     * subscribers the value is dropped.
     */
    public final MutableSharedFlow<RoomUser2> albumEvents = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public final Lazy stateHolder = LazyKt.lazy(AlbumFlowInitializer.INSTANCE);
    public final StateFlow<YouTubeStatus> albumStateFlow = FlowKt.asStateFlow(this.albumsState);
    public final SharedFlow<RoomUser2> albumEventFlow = FlowKt.asSharedFlow(this.albumEvents);
    /**
     * Both lazies share one MutableStateFlow, since AlbumFlowHolder reads it through
     * getAlbumState.
     */
    public final Lazy flowHolder = LazyKt.lazy(new AlbumFlowHolder());

    @Override
    public StateFlow<YouTubeState> getAlbumFlowHolder() {
        return (StateFlow) this.flowHolder.getValue();
    }

    public final MutableStateFlow<YouTubeState> getAlbumState() {
        return (MutableStateFlow) this.stateHolder.getValue();
    }

    // Resets the state when no item is given or the given item is the current one.
    @Override
    public void clearIfCurrent(Object item) {
        MutableStateFlow<YouTubeState> albumState = getAlbumState();
        if (item != null) {
            YoutubeSong youtube = albumState.getValue().youtube;
            // A non-null item clears the state only when it compares equal to the current song;
            // with no current song, nothing is cleared.
            if (youtube == null || youtube.compareTo(item) != 0) {
                return;
            }
        }
        Objects.requireNonNull(albumState.getValue());
        // The reset state has no song and a false flag.
        albumState.setValue(new YouTubeState(null, false));
    }

    public final class AlbumFlowHolder extends Lambda implements Function0 {
        public AlbumFlowHolder() {
            super(0);
        }

        @Override // Function0
        public final Object invoke() {
            return FlowKt.asStateFlow(AlbumViewModel.this.getAlbumState());
        }
    }
}
