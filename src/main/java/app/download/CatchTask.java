package app.download;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Starts the download of the cache manager's current song: marks the manager busy (stopped is
 * true while a download runs) and runs its downloadRunnable on the manager's own worker thread.
 */
public class CatchTask implements Runnable {
	public final SongCacheManager manager;

	public CatchTask(SongCacheManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (manager.currentSong == null) {
			return;
		}
		manager.stopped = true;
		if (manager.scheduler == null) {
			HandlerThread thread = new HandlerThread("catchThread");
			thread.start();
			manager.scheduler = new Handler(thread.getLooper());
		}
		manager.scheduler.post(manager.downloadRunnable);
	}
}
