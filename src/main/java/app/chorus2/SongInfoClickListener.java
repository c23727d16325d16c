/*
 * Click handler for a SongInfo row's search-singer entry: when the adapter has a menuListener,
 * which must be a MeihuaSongListActivity, it opens a song list for this song's singer through
 * Navigator.openSongList.
 */
package app.chorus2;

import android.view.View;

import app.data.SongInfo;
import compose.runtime.Navigator;

import com.lorvevo.app.kge.lorvaro.activity.MeihuaSongListActivity;

public class SongInfoClickListener implements View.OnClickListener {
	public final SongListAdapter adapter;
	public final SongInfo song;

	public SongInfoClickListener(SongListAdapter adapter, SongInfo song) {
		this.adapter = adapter;
		this.song = song;
	}

	public void onClick(View v) {
		if (adapter.menuListener != null) {
			MeihuaSongListActivity activity = (MeihuaSongListActivity) adapter.menuListener;
			if (song != null) {
				Navigator.openSongList(activity, 1, song.getSinger(), null, 0);
			}
		}
	}
}
