package app.download;

import android.view.View;

import app.data.SongInfo;
import app.chorus2.SongListAdapter;

/**
 * Click handler for a song row; the state argument is not stored.
 */
public class SongActionListener implements View.OnClickListener {
    public final DownloadProgressUpdater holder;
    public final SongInfo song;
    public final int position;

    public SongActionListener(final DownloadProgressUpdater holder, final int state,
                              final int position, final SongInfo song) {
        super();
        this.holder = holder;
        this.position = position;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        final DownloadProgressUpdater holder = this.holder;
        final SongInfo song = this.song;
        // The song is marked pending (state 0, as DownloadProgressUpdater marks a queued song)
        // before the adapter is told, so the adapter sees the new mark.
        song.setState(0);
        final SongListAdapter adapter = (SongListAdapter) holder.adapter;
        adapter.recordSingerStar(this.position);
    }
}
