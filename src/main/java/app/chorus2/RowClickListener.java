/*
 * Row click handler used on SongRecord rows: it casts the adapter's actionListener to
 * MeihuaSongListActivity and opens the song rank for its position, doing nothing while no listener
 * is set.
 */
package app.chorus2;

import android.view.View;

import com.lorvevo.app.kge.lorvaro.activity.MeihuaSongListActivity;

public class RowClickListener implements View.OnClickListener {
	public final SongListAdapter adapter;
	public final int position;

	public RowClickListener(SongListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		if (adapter.actionListener != null) {
			((MeihuaSongListActivity) adapter.actionListener).openSongRank(position);
		}
	}
}
