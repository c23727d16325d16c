/*
 * Right-layout click handler: while the bound position still lies inside the adapter's items, it
 * passes that position to the adapter's recordSingerStar.
 */
package app.chorus2;

import android.view.View;

public class DownloadClickListener implements View.OnClickListener {
	public final SongListAdapter adapter;
	public final int position;

	public DownloadClickListener(SongListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		if (adapter.items != null && position < adapter.items.size()) {
			adapter.recordSingerStar(position);
		}
	}
}
