/*
 * Runs the activity's more-search whenever a position is reported; the position argument is
 * ignored.
 */
package app.ui.handlers;

import com.lorvevo.app.kge.me.activity.MyPlaylistActivity;

import app.callback.PositionCallback;

public class PlaylistRefreshCallback implements PositionCallback {
    public final MyPlaylistActivity activity;

    public PlaylistRefreshCallback(MyPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPosition(Position position) {
        MyPlaylistActivity.performSearchByMore(activity);
    }
}
