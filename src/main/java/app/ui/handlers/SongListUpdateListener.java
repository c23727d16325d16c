/*
 * Position callback that reruns the favorites search on the given screen whenever it fires; the
 * reported position is ignored.
 */
package app.ui.handlers;

import app.callback.PositionCallback;
import com.lorvevo.app.kge.me.activity.MyFavoriteSongActivity;

public class SongListUpdateListener implements PositionCallback {

    public final MyFavoriteSongActivity activity;

    public SongListUpdateListener(MyFavoriteSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPosition(Position position) {
        MyFavoriteSongActivity.search(activity);
    }
}
