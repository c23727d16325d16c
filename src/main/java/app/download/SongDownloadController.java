/*
 * Drives the status widgets of one song-list row. onCount turns action codes into work,
 * startAction checks storage and the cached file, and refreshView sets the label, icon, progress
 * bar and click handling from the song's fee and state. Outside code assigns song and the views,
 * and the views must be set before refreshView runs. UI changes are funnelled through handler,
 * whose codes 1 to 4 show progress, show the sing label, show an idle bar or rerun refreshView.
 */
package app.download;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.FileUtils;
import app.audio3.Toaster;
import app.callback.CountCallback;
import app.data.SongInfo;
import app.pay.PurchaseManager;
import app.pay.SongLoader;
import app.util.KuroAppUtils;

import com.daldatia.page.kuro.KuroActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.custom.RoundProgressBar;

import app.download.DownloadCallback;
import app.listener.ActionListener;

/**
 * Controls the download state shown on a song list item.
 */
public class SongDownloadController implements DownloadCallback, CountCallback {
	/**
	 * When true, onCount ignores codes 1 and 2, while codes 3 and 4 still run.
	 */
	public boolean locked = false;
	/**
	 * The latest progress value; handler message 1 copies it into the progress bar.
	 */
	public int progress = 0;
	public TextView statusLabel; // song status label
	public ImageView statusIcon;
	public RoundProgressBar progressBar;
	public View clickView;
	public Activity activity = null;
	public ActionListener listener = null;

	public SongDownloadController(ActionListener l, Activity act, boolean locked) {
		activity = act;
		this.locked = locked;
		listener = l;
	}

	/**
	 * Checks run in a fixed order: storage present, free space for actions 3, 6 and 7, song
	 * present, then the cached file for 3 and 6. Any failure stops before the earphone dialog;
	 * action 7, for example, skips the cache check and goes straight to the dialog with this
	 * controller.
	 */
	public final void startAction(int action) {
		if (!FileUtils.isStorageAvailable()) {
			String msg = KuroAppUtils.getStringById(R.string.sorry_no_sd);
			Toaster.showFailure(HeroApplication.instance, msg);
			return;
		}
		if (action == 3 || action == 6 || action == 7) {
			if (!FileUtils.checkStorageSpace()) {
				return;
			}
		}

		if (song == null) {
			String msg = KuroAppUtils.getStringById(R.string.song_no_exit);
			Toaster.showFailure(HeroApplication.instance, msg);
			return;
		}
		// check file exist or not.
		if (action == 3 || action == 6) {
			// When the cached file is missing, the song falls back to state 0 and its file
			// deletion is posted to handler, so it runs after this method returns.
			if (!FileUtils.isSongCached(song.getSongId(), song.getPlayCount())) {
				String msg = KuroAppUtils.getStringById(R.string.song_no_exit);
				Toaster.showFailure(HeroApplication.instance, msg);
				song.setState(0);
				final String songId = song.getSongId();
				handler.post(new Runnable() {
					@Override
					public void run() {
						SongDownloadManager.getInstance().deleteSongFiles(songId);
					}
				});

				// ui refresh
				refreshView();
				return;
			}
		}

		KuroAppUtils.showEarphoneDialog(activity, action, this);
	}

	/**
	 * Refresh UI.
	 */
	public void refreshView() {
		// FEE
		if (!song.getFee().trim().equals("0") && !PurchaseManager.orderCompleted) {
			// set status label.
			statusLabel.setText(KuroAppUtils.getStringById(R.string.download_str));
			// A song counts as paid when its trimmed fee is not "0". Until
			// PurchaseManager.orderCompleted is set, the row shows the download label and its
			// click calls SongLoader.openBrowser instead of opening KuroActivity.
			statusLabel.setBackgroundResource(R.drawable.song_fee_bg);
			statusLabel.setTextColor(KuroAppUtils.getColorRes(R.color.song_list_item_btn_white));
			statusIcon.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);

			clickView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new SongLoader(activity, listener).openBrowser();
				}
			});

		}
		// free or already purchased
		else {
			// Only state 3 selects the label; states 0 to 2 deselect it, and any other value
			// leaves the selection as it was.
			switch (song.getState()) {
			case 0:
				statusLabel.setSelected(false);
				break;

			case 1:
				statusLabel.setSelected(false);
				break;

			case 2:
				statusLabel.setSelected(false);
				break;

			case 3:
				statusLabel.setSelected(true);
				break;
			}

			clickView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener checks free space and song again when clicked, since either can
					// change after refreshView set it up.
					if (!FileUtils.checkStorageSpace())
						return;

					if (song == null) {
						String msg = KuroAppUtils.getStringById(R.string.song_down_fail);
						Toaster.showError(HeroApplication.instance, msg);
						return;
					}
					KuroActivity.start(activity, song, 0);
				}
			});
		}
	}

	// -------------------------------------------------------------------------------
	// implements DownloadCallback
	// -------------------------------------------------------------------------------
	@Override
	public void onContinue(int state) {
	}

	/**
	 * Reacts to the action code reported through the callback.
	 */
	@Override
	public void onCount(int count) {
		// Codes map as follows: 1 runs action 3, 2 runs action 6, 3 cancels an unfinished
		// download, and 4 queues the download.
		switch (count) {
		case 1: {
			if (!locked)
				startAction(3);
			break;
		}
		case 2: {
			if (!locked)
				startAction(6);
			break;
		}
		case 3: {
			// Only an unfinished download is deleted and reset to state 0; a finished one is left
			// untouched.
			if (!SongDownloadManager.getInstance().isFinished(song.getSongId())) {
				SongDownloadManager.getInstance().deleteSong(song.getSongId());
				song.setState(0);
				refreshView();
			}
			break;
		}
		case 4: {
			if (!FileUtils.checkStorageSpace())
				return;
			if (song == null) {
				String msg = KuroAppUtils.getStringById(R.string.song_down_fail);
				Toaster.showError(HeroApplication.instance, msg);
			} else {
				// The start is posted rather than run, so state 1 and the refreshed view are
				// applied before SongRefreshTask calls startSong.
				handler.post(new SongRefreshTask(this));
				song.setState(1);
				refreshView();
			}
			break;
		}
		}
	}

	// -------------------------------------------------------------------------------
	// internal
	// -------------------------------------------------------------------------------
	public SongInfo song;
	/**
	 * The no-argument constructor binds this handler to the looper of the thread that builds the
	 * controller; handleMessage touches views, so that must be the UI thread.
	 */
	public final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Each case null-checks the views, so messages do no harm before the views are
			// assigned.
			switch (msg.what) {
			case 1:
				if (statusLabel != null) {
					statusLabel.setVisibility(View.GONE);
				}
				if (statusIcon != null) {
					statusIcon.setVisibility(View.INVISIBLE);
				}
				if (progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(progress);
				}
				break;
			case 2:
				if (statusLabel != null) {
					statusLabel.setVisibility(View.VISIBLE);
					statusLabel.setText(KuroAppUtils.getStringById(R.string.song));
					statusLabel.setBackgroundResource(R.drawable.song_sing_bg);
					statusLabel.setTextColor(KuroAppUtils.getColorRes(R.color.song_list_item_btn_white));
				}
				if (statusIcon != null) {
					// An arg1 of 1 shows the status icon; any other value hides it but keeps its
					// space.
					if (msg.arg1 == 1) {
						statusIcon.setVisibility(View.VISIBLE);
					} else {
						statusIcon.setVisibility(View.INVISIBLE);
					}
				}
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				break;
			case 3:
				if (statusIcon != null) {
					statusIcon.setVisibility(View.INVISIBLE);
				}
				if (statusLabel != null) {
					statusLabel.setVisibility(View.GONE);
				}
				if (progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.downing = false;
					// postInvalidate schedules a redraw, so the cleared downing flag shows on the
					// bar.
					progressBar.postInvalidate();
				}
				break;
			case 4:
				refreshView();
				break;
			}
		}

	};
}
