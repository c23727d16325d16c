/*
 * Logs a click on the favorite song list mask, then asks the activity to hide the input method.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.me.activity.MyFavoriteSongActivity;

import app.util.AppLogger;

public class MyFavoriteSongMaskClickListener implements View.OnClickListener {

    public final MyFavoriteSongActivity activity;

    public MyFavoriteSongMaskClickListener(MyFavoriteSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLogger.getInstance().writeLog("listView_Mask_Layout: OnClick ");
        activity.hideInputMethod();
    }
}
