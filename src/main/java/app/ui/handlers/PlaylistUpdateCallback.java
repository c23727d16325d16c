/*
 * Runs the activity's more-search when the enter action fires, the same call the refresh callback
 * makes.
 */
package app.ui.handlers;

import com.lorvevo.app.kge.me.activity.MyPlaylistActivity;

import app.util.EnterKeyBinder;

public class PlaylistUpdateCallback implements EnterKeyBinder.EnterAction {
    public final MyPlaylistActivity activity;

    public PlaylistUpdateCallback(MyPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnter() {
        MyPlaylistActivity.performSearchByMore(activity);
    }
}
