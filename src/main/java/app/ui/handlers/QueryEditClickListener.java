/*
 * Click handler for the query edit field that only writes a log line; the activity passed in is
 * not kept.
 */
package app.ui.handlers;

import android.view.View;

import com.lorvevo.app.kge.me.activity.MyFavoriteSongActivity;

import app.util.AppLogger;

public class QueryEditClickListener implements View.OnClickListener {

    public QueryEditClickListener(MyFavoriteSongActivity activity) {

    }

    @Override
    public void onClick(View view) {
        AppLogger.getInstance().writeLog("queryEdit: OnClick ");
    }
}
