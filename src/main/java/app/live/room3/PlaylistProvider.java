package app.live.room3;

import kotlinx.coroutines.flow.StateFlow;

/**
 * The room's YouTube playlist state as the pages read it: the current song's state, and a reset
 * when the given song is the current one.
 */
public interface PlaylistProvider {
    StateFlow<YouTubeState> getAlbumFlowHolder();

    void clearIfCurrent(Object item);
}
