/*
 * Only logs clicks on the query field. The activity passed in is not kept, and nothing else
 * happens.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.me.activity.MyPlaylistActivity;

import app.util.AppLogger;

public class PlaylistQueryClickListener implements View.OnClickListener {
    public PlaylistQueryClickListener(MyPlaylistActivity activity) {
    }

    @Override
    public void onClick(View v) {
        AppLogger.getInstance().writeLog("queryEdit: OnClick ");
    }
}
