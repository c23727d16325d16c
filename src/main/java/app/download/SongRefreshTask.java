package app.download;

/**
 * Starts the download of the controller's song when run; song is read at run time, not when the
 * task is posted.
 */
public class SongRefreshTask implements Runnable {
	public final SongDownloadController holder;

	public SongRefreshTask(SongDownloadController h) {
		holder = h;
	}

	@Override
	public void run() {
		SongDownloadManager.getInstance().startSong(holder.song);
	}

}
