/*
 * A click builds a SongLoader from the activity and listener of the holder's adapter, which must
 * be a SongListAdapter, and calls openBrowser on it.
 */
package app.download;

import android.view.View;

import app.pay.SongLoader;
import app.chorus2.SongListAdapter;

public class SingActionListener implements View.OnClickListener {
    public final DownloadProgressUpdater holder;

    public SingActionListener(final DownloadProgressUpdater holder,
                              int type) {
        super();
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final DownloadProgressUpdater holder = this.holder;
        final SongListAdapter adapter = (SongListAdapter) holder.adapter;
        final SongLoader loader = new SongLoader(adapter.activity,
                adapter.listener);
        loader.openBrowser();
    }
};
