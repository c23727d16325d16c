package app.lorvaro.ui;

import android.os.AsyncTask;
import android.view.View;

import app.exception.NetworkException;

import com.lorvevo.app.kge.lorvaro.activity.SingerListActivity;

/**
 * Loads the singer list of the screen's type and its hot search words off the UI thread, then
 * posts the screen's message: 1 loaded, 2 no singer list, 4 no list and no network.
 */
public class SingerLoadTask extends AsyncTask<Object, Object, Object> {
    public final SingerListActivity activity;

    public SingerLoadTask(SingerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object... params) {
        SingerListActivity act = this.activity;
        SingerListActivity.loadSingerList(act, act.isLiveRoom != 0);
        boolean offline = false;
        try {
            SingerListActivity.loadSearchHistory(act);
        } catch (NetworkException e) {
            offline = true;
        }
        if (act.displayedItems != null) {
            return 1;
        }
        return offline ? 4 : 2;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        SingerListActivity act = this.activity;
        if (act.destroyed) {
            return;
        }
        act.progressLayout.setVisibility(View.GONE);
        act.messageHandler.sendEmptyMessage((Integer) result);
    }
}
