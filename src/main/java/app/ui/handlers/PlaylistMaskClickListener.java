/*
 * Logs a tap on the mask layout over the list, then hides the soft keyboard.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.me.activity.MyPlaylistActivity;

import app.util.AppLogger;

public class PlaylistMaskClickListener implements View.OnClickListener {
    public final MyPlaylistActivity activity;

    public PlaylistMaskClickListener(MyPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLogger.getInstance().writeLog("listView_Mask_Layout: OnClick ");
        activity.hideKeyboard();
    }
}
