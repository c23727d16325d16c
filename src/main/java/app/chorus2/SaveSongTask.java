/*
 * Runnable that, when run, passes the song given at construction to
 * SongDownloadManager.getInstance().startSong.
 */
package app.chorus2;

import app.data.SongInfo;
import app.download.SongDownloadManager;

public class SaveSongTask implements Runnable {

	public final SongInfo song;

	public SaveSongTask(SongListAdapter songListAdapter, SongInfo _song) {
		super();
		this.song = _song;

	}

	public void run() {
		SongDownloadManager m = SongDownloadManager.getInstance();
		m.startSong(song);
	}
}
