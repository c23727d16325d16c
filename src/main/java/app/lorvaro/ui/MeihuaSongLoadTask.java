package app.lorvaro.ui;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import app.download.SongRepository;

import com.lorvevo.app.kge.lorvaro.activity.MeihuaSongListActivity;

import java.util.List;
import java.util.Objects;

/**
 * Reloads the first page of songs, resetting paging state, and returns a Message: 1 on songs, 2 on
 * empty or a data error, 7 on a network error.
 */
public class MeihuaSongLoadTask extends AsyncTask {
    public final MeihuaSongListActivity activity;

    public MeihuaSongLoadTask(MeihuaSongListActivity activity) {
        this.activity = activity;
    }

    /**
     * Executes on the background thread
     */

    @Override
    public Object doInBackground(Object... params) {
        MeihuaSongListActivity activity = this.activity;
        final int ZERO_VALUE = MeihuaSongListActivity.ZERO_VALUE;
        Objects.requireNonNull(activity);
        Message message = Message.obtain();
        // -1000 marks a result that no branch has set.
        message.what = -1000;
        // Paging flags reset before the fetch so a reload always starts again from page 1.
        activity.allLoaded = false;
        activity.loading = false;
        activity.pageIndex = 1;
        try {
            List songs = SongRepository.getInstance().fetchSongPage(activity.pageIndex);
            activity.songList = songs;
            if (songs != null && songs.size() > 0) {
                message.what = 1;
                return message;
            }
            message.what = 2;
            return message;
        } catch (app.exception.NetworkException e1) {
            message.what = 7;
            e1.printStackTrace();
            return message;
        } catch (app.exception.DataException e) {
            message.what = 2;
            e.printStackTrace();
            return message;
        }
    }

    /**
     * Runs on the UI thread after {@link #doInBackground}.
     * The specified result is the value returned by {@link #doInBackground}.
     * <p/>
     * This method won't be invoked if the task was cancelled.
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     * @see #onPreExecute
     * @see #doInBackground
     * @see #onCancelled(Object)
     */

    @Override
    public void onPostExecute(Object result) {
        Message message = (Message) result;
        super.onPostExecute(message);

        // UI updates are skipped after the activity is destroyed, because its views may no longer
        // be attached.
        if (!this.activity.destroyed) {
            this.activity.progressView.setVisibility(View.GONE);
            MeihuaSongListActivity.dispatchMessage(this.activity, message);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.activity.progressView.setVisibility(View.VISIBLE);
        this.activity.moreLayout.setVisibility(View.GONE);
    }

}
