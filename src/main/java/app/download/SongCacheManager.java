/*
 * Keeps an in-memory list of cached-song records read from the catch_rec_table table and downloads
 * them one at a time, acting as the listener for a FileDownloader. The constructor loads
 * unfinished rows (state other than 4) first, then finished ones (state 4). downloadRunnable
 * resolves the current song's MP3 URL, asking SongService when it is missing, and starts the
 * download into the cache directory. Size and progress callbacks update the list and table and
 * post messages to a lazily created Handler. On finish the row is rewritten with state 4 and the
 * first song in state 1 is started through CatchTask; pauses and failures cancel the worker and
 * set state 2.
 */
package app.download;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import app.ads.FileUtils;
import app.album.SongService;
import app.audio3.Toaster;
import app.data.TextEntry;
import app.download2.FileDownloader;
import app.online.CacheDatabase;
import app.song.SongUploadInfo;
import app.util.DialogUtils;
import app.util.KuroAppUtils;

import app.song.FavoriteSong;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.me.activity.MyFavoriteSongActivity;

import app.playback.CacheCallback;

import app.exception.NetworkException;

import callback.DownloadListener;

import java.util.ArrayList;

public class SongCacheManager implements DownloadListener {

	/**
	 * Built on first getInstance call; construction runs two database queries on the calling
	 * thread.
	 */
	public static SongCacheManager instance;
	public boolean stopped = false;
	/**
	 * Byte size of the current download from onFileSize; onProgress ignores reports while it is
	 * zero or negative.
	 */
	public int totalSize = 0;
	/**
	 * Last whole percent sent, so repeated callbacks that round to the same percent are dropped.
	 */
	public int lastPercent = 0;
	public String prevSongId = null;
	/**
	 * The song being downloaded; every callback compares its tag with this song's encodedRecId.
	 */
	public SongUploadInfo currentSong = null;
	public FileDownloader worker = null;
	public Handler scheduler = null;
	public Handler uiHandler = null;
	public CacheCallback listener = null;
	/**
	 * Holds unfinished records first, then finished ones, in the order of the two constructor
	 * queries.
	 */
	public ArrayList<SongUploadInfo> songList = null;

	public SongCacheManager() {
		songList = new ArrayList<SongUploadInfo>();
		CacheDatabase db = CacheDatabase.getInstance();
		ArrayList<SongUploadInfo> prepare = null;
		// Each query holds db.lock so it does not overlap other users of the same lock.
		synchronized (db.lock) {
			Cursor cursor = null;
			try {
				// First pass: every row whose state column f8 is not 4.
				cursor = db.helper.getReadableDatabase().rawQuery("select * from catch_rec_table where f8 !=4", null);
				if (cursor != null && cursor.getCount() >= 1) {
					prepare = new ArrayList<SongUploadInfo>();
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						SongUploadInfo info = new SongUploadInfo();
						// Columns are read by position: 1 record id, 2 type, 3 name, 4 duration, 5
						// nickname, 6 user id, 7 MP3 URL, 8 state, 9 the value kept in
						// commentCount, which onProgress uses as the download percent.
						info.setRecordId(cursor.getString(1));
						info.recordType = cursor.getInt(2);
						info.songName = cursor.getString(3);
						info.songDuration = cursor.getString(4);
						info.usrNickName = cursor.getString(5);
						info.usrId = cursor.getString(6);
						info.mp3Url = cursor.getString(7);
						info.songState = cursor.getInt(8);
						info.commentCount = cursor.getInt(9);
						prepare.add(info);
						cursor.moveToNext();
					}
				}
				// An exception before this line skips closing the helper, but finally still closes
				// the cursor.
				db.helper.close();
			} catch (Exception e) {
				// a failed read keeps the rows loaded so far
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		if (prepare != null && prepare.size() > 0) {
			songList.addAll(prepare);
		}
		db = CacheDatabase.getInstance();
		prepare = null;
		synchronized (db.lock) {
			Cursor cursor = null;
			try {
				// Second pass appends finished rows (state 4) after the unfinished ones.
				cursor = db.helper.getReadableDatabase().rawQuery("select * from catch_rec_table where f8=4", null);
				if (cursor != null && cursor.getCount() >= 1) {
					prepare = new ArrayList<SongUploadInfo>();
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						SongUploadInfo info = new SongUploadInfo();
						info.setRecordId(cursor.getString(1));
						info.recordType = cursor.getInt(2);
						info.songName = cursor.getString(3);
						info.songDuration = cursor.getString(4);
						info.usrNickName = cursor.getString(5);
						info.usrId = cursor.getString(6);
						info.mp3Url = cursor.getString(7);
						info.songState = cursor.getInt(8);
						info.commentCount = cursor.getInt(9);
						prepare.add(info);
						cursor.moveToNext();
					}
				}
				db.helper.close();
			} catch (Exception e) {
				// a failed read keeps the rows loaded so far
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		if (prepare != null && prepare.size() > 0) {
			songList.addAll(prepare);
		}

	}

	public static SongCacheManager getInstance() {
		if (SongCacheManager.instance == null) {
			SongCacheManager.instance = new SongCacheManager();
		}
		return SongCacheManager.instance;
	}

	/**
	 * These four callbacks have empty bodies; state changes come only from onFileSize, onProgress,
	 * onFinished and onFailed.
	 */
	public void onStart(final String name, final int v) {
	}

	public void onPause(final String name, final int v) {
	}

	public void onResume(final String name, final int v) {
	}

	public void onStop(final String name, final int v) {
	}

	/**
	 * Ignores reports until onFileSize has set a positive size, and ignores tags that are not the
	 * current, unfinished song.
	 */
	@Override public void onProgress(final String tag, final int len) {
		if (this.totalSize <= 0) {
			return;
		}
		if (this.currentSong == null) {
			return;
		}
		if (!this.currentSong.encodedRecId.equals(tag)) {
			return;
		}
		if (this.currentSong.songState == 4) {
			return;
		}
		double cur = len;
		double tot = this.totalSize;
		// Example: totalSize 2,000,000 and len 1,234,567 give 61.7, truncated to 61.
		double per = (cur * 1.0 * 100.0 / tot);
		int d_per = (int) per;
		// Capped at 99 so progress never reads 100 before onFinished marks the song with state 4.
		if (d_per > 99) {
			d_per = 99;
		}
		if (d_per == this.lastPercent) {
			return;
		}
		this.lastPercent = d_per;
		if (tag == null || tag.trim().length() <= 0) {
			return;
		}
		// The table is written only at multiples of ten (10, 20 … 90), while the list and UI get
		// every whole-percent change.
		if (d_per % 10 == 0) {
			CacheDatabase.getInstance().updateProgress(tag, d_per);
		}
		if (tag.trim().length() > 0 && this.songList != null && this.songList.size() > 0) {
			for (int p = 0; p < this.songList.size(); ++p) {
				if (this.songList.get(p).encodedRecId.equals(tag)) {
					// For list entries, commentCount holds the download percent.
					this.songList.get(p).commentCount = d_per;
					break;
				}
			}
		}
		// Message 1 carries the tag in obj and the percent in arg1.
		Message msg = this.getUiHandler().obtainMessage();
		msg.what = 1;
		msg.obj = tag;
		msg.arg1 = d_per;
		this.getUiHandler().sendMessage(msg);
	}

	/**
	 * Sizes reported for any tag other than the current song are dropped.
	 */
	@Override public void onFileSize(final String tag, final int size) {
		if (this.currentSong != null && this.currentSong.encodedRecId.equals(tag)) {
			this.totalSize = size;
		}
	}

	@Override public void onFinished(final String tag) {
		this.stopped = false;
		if (this.currentSong != null) {
			final CacheDatabase dbHelper = CacheDatabase.getInstance();
			final String recid = this.currentSong.encodedRecId;
			SongUploadInfo rec;
			synchronized (dbHelper.lock) {
				rec = null;
				Cursor cursor = null;
				try {
					// Reads the current song's row by id (column f1) so it can be reinserted with
					// state 4.
					cursor = dbHelper.helper.getReadableDatabase().rawQuery("select * from catch_rec_table where f1=?", new String[] {recid});
					if (cursor != null && cursor.getCount() >= 1 && cursor.moveToFirst()) {
						rec = new SongUploadInfo();
						rec.setRecordId(cursor.getString(1));
						rec.recordType = cursor.getInt(2);
						rec.songName = cursor.getString(3);
						rec.songDuration = cursor.getString(4);
						rec.usrNickName = cursor.getString(5);
						rec.usrId = cursor.getString(6);
						rec.mp3Url = cursor.getString(7);
						rec.songState = cursor.getInt(8);
						rec.commentCount = cursor.getInt(9);
					}
					dbHelper.helper.close();
				} catch (Exception e) {
					// a failed read keeps the fields loaded so far
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
			if (recid != null && recid.trim().length() > 0) {
				synchronized (dbHelper.lock) {
					try {
						// The old row is deleted whatever the read returned; a copy comes back
						// below only if the read found it.
						dbHelper.helper.getWritableDatabase().execSQL("delete from catch_rec_table where f1=?", new Object[] {recid});
						dbHelper.helper.close();
					} catch (Exception e) {
					}
				}
			}
			// The copy is inserted only when its id is non-blank and containsRecord finds no
			// matching row.
			if (rec != null) {
				rec.songState = 4;
			}
			CacheDatabase database = CacheDatabase.getInstance();
			if (rec != null && rec.encodedRecId.trim().length() > 0 && !database.containsRecord("catch_rec_table", rec)) {
				database.insertRecord("catch_rec_table", rec);
			}
			// Writes state 4 to the table and list, then posts message 2 so the favourites screen
			// can refresh.
			this.notifyStatus(this.currentSong.encodedRecId, 4);
			final String p = FileUtils.getStorageRoot() + KuroAppUtils.catchSongDir + "/" + this.currentSong.encodedRecId;
		}
		if (!this.stopped) {
			SongUploadInfo mayBe = null;
			// The next song is the first list entry in state 1; the one just finished now has
			// state 4, so it is not picked again.
			if (this.songList != null && this.songList.size() > 0) {
				for (int j = 0; j < this.songList.size(); ++j) {
					if (this.songList.get(j).songState == 1) {
						mayBe = this.songList.get(j);
						break;
					}
				}
			}
			// The next download starts only if the storage check passes; prevSongId keeps the id
			// of the song that just finished.
			if (FileUtils.checkStorageSpace() && mayBe != null) {
				if (this.currentSong != null) {
					this.prevSongId = this.currentSong.encodedRecId;
				} else {
					this.prevSongId = null;
				}
				this.currentSong = mayBe;
				this.getUiHandler().post(new CatchTask(this));
			}
		}
	}

	/**
	 * Cancels the worker only if the tag is the current song, marks it state 2, and posts message
	 * 4 with no obj, so the handler shows the default cache-failure text.
	 */
	@Override public void onFailed(final String tag) {
		this.stopSongTask(tag);
		this.notifyStatus(tag, 2);
		this.getUiHandler().sendEmptyMessage(4);
	}

	/**
	 * Returns the list state for the normalized id, or 1 for a blank tag, a missing list or an
	 * unknown id.
	 */
	public int getSongStatus(final String tag) {
		if (tag == null || tag.trim().length() <= 0) {
			return 1;
		}
		final String val = KuroAppUtils.normalizeId(tag);
		if (this.songList == null) {
			return 1;
		}
		for (int j = 0; j < this.songList.size(); ++j) {
			if (this.songList.get(j).encodedRecId.equals(val)) {
				return this.songList.get(j).songState;
			}
		}
		return 1;
	}

	public final Handler getUiHandler() {
		if (this.uiHandler == null) {
			// A no-arg Handler binds to the looper of the thread that first calls this method, and
			// that thread handles every message below.
			this.uiHandler = new Handler() {

				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1: {
						if (SongCacheManager.this.listener != null) {
							msg.obj.toString();
						}
						break;
					}
					// Message 2: obj is the tag, arg1 the state; only state 4 refreshes the
					// adapter, once a favourite's normalized id equals the tag.
					case 2: {
						if (SongCacheManager.this.listener != null) {
							String resource_id = msg.obj.toString();
							int status = msg.arg1;
							// Requires the listener to be a MyFavoriteSongActivity, because this
							// cast would fail for any other CacheCallback.
							MyFavoriteSongActivity activity = (MyFavoriteSongActivity) SongCacheManager.this.listener;
							if (status == 4) {
								ArrayList<FavoriteSong> songs = activity.favoriteSongs;
								if (songs != null && songs.size() > 0 && resource_id != null && resource_id.trim().length() > 0) {
									for (int i = 0; i < activity.favoriteSongs.size(); i++) {
										if (KuroAppUtils.normalizeId(activity.favoriteSongs.get(i).songId).equals(resource_id)) {
											BaseAdapter adapter = activity.songAdapter;
											if (adapter != null) {
												adapter.notifyDataSetChanged();
											}
											break;
										}
									}
								}
							}
						}
						break;
					}
					case 3: {
						DialogUtils.showCenterToast(HeroApplication.instance.getResources().getString(R.string.online_start_cache));
						break;
					}
					// obj may hold a service error text; a null or blank obj falls back to the
					// generic cache-failure string.
					case 4: {
						String message = (String) msg.obj;
						if (message == null || message.trim().length() == 0) {
							message = HeroApplication.instance.getResources().getString(R.string.cache_fail);
						}
						Toaster.showError(HeroApplication.instance, message);
						break;
					}
					// Always shows the generic network error; the exception text in obj is not
					// shown.
					case 5: {
						Toaster.showFailure(HeroApplication.instance, HeroApplication.instance.getResources().getString(R.string.net_error));
						break;
					}
					case 6: {
						Toaster.showFailure(HeroApplication.instance, HeroApplication.instance.getResources().getString(R.string.already_cache_top));
						break;
					}
					default:
						break;
					}
				}
			};
		}
		return this.uiHandler;
	}

	/**
	 * State 2 marks a song paused or failed, set here and by onFailed.
	 */
	public void pauseSong(final String tag) {
		this.stopSongTask(tag);
		this.notifyStatus(tag, 2);
	}

	/**
	 * Acts only when tag matches the current song: removes any pending downloadRunnable from
	 * scheduler and cancels the worker, leaving currentSong set.
	 */
	public final void stopSongTask(final String tag) {
		if (this.currentSong == null || !this.currentSong.encodedRecId.equals(tag)) {
			return;
		}
		this.stopped = false;
		if (this.scheduler != null) {
			this.scheduler.removeCallbacks(this.downloadRunnable);
		}
		if (this.worker != null) {
			this.worker.cancel();
		}
	}

	/**
	 * Writes the state to f8 of the row whose f1 equals the tag, ignoring write errors, then
	 * mirrors it in the list and saves that entry's percent again through updateProgress.
	 */
	public final void updateSongStatus(final String tag, final int status) {
		CacheDatabase db = CacheDatabase.getInstance();
		if (tag != null && tag.trim().length() > 0) {
			synchronized (db.lock) {
				try {
					db.helper.getWritableDatabase().execSQL("update catch_rec_table set f8=? where f1=?", new Object[] {status, tag});
					db.helper.close();
				} catch (Exception e) {
				}
			}
		}
		if (tag != null && tag.trim().length() > 0 && this.songList != null && this.songList.size() > 0) {
			for (int i = 0; i < this.songList.size(); ++i) {
				if (this.songList.get(i).encodedRecId.equals(tag)) {
					this.songList.get(i).songState = status;
					CacheDatabase.getInstance().updateProgress(tag, this.songList.get(i).commentCount);
					break;
				}
			}
		}
	}

	/**
	 * Blank tags are ignored, so no table write and no message 2 for them.
	 */
	public final void notifyStatus(final String tag, final int status) {
		if (tag == null || tag.trim().length() <= 0) {
			return;
		}
		this.updateSongStatus(tag, status);
		Message msg = this.getUiHandler().obtainMessage();
		msg.what = 2;
		msg.obj = tag;
		msg.arg1 = status;
		this.getUiHandler().sendMessage(msg);
	}

	/**
	 * Downloads currentSong into the storage root's catchSongDir, using the record id as the file
	 * name.
	 */
	public Runnable downloadRunnable = new Runnable() {

		@Override public void run() {
			if (SongCacheManager.this.currentSong == null) {
				return;
			}
			if (SongCacheManager.this.worker == null) {
				// One worker is created lazily and reused for every later song.
				SongCacheManager.this.worker = new FileDownloader(SongCacheManager.this);
			}
			try {
				final String p = FileUtils.getStorageRoot() + KuroAppUtils.catchSongDir + "/" + SongCacheManager.this.currentSong.encodedRecId;
				FileUtils.ensureParentDir(p);
				String url = SongCacheManager.this.currentSong.getMp3Url();
				String msg = null;
				// With no stored URL the service is asked: index 0 means label holds the URL, any
				// other index means text holds an error to show.
				if (url == null || url.trim().length() <= 0) {
					TextEntry result = SongService.getInstance().fetchUserInfo(SongCacheManager.this.currentSong.encodedRecId);
					if (result != null) {
						if (result.index == 0) {
							url = result.label;
						}
						else {
							msg = result.text;
						}
					}
					// A fetched URL is saved on the song, its list entry and the table so later
					// runs skip the lookup.
					if (url != null && url.trim().length() > 0) {
						SongCacheManager.this.currentSong.mp3Url = url;
						final String newUrl = url;
						SongCacheManager.setMp3Url(SongCacheManager.this, SongCacheManager.this.currentSong.encodedRecId, newUrl);
						CacheDatabase.getInstance().updateSongUrl(SongCacheManager.this.currentSong.encodedRecId, url);
					}
				}
				if (url != null && url.trim().length() > 0) {
					// The record id is the tag the listener callbacks match against currentSong.
					SongCacheManager.this.worker.download(SongCacheManager.this.currentSong.encodedRecId, url, p, 0);
				}
				else {
					// Without a URL the song is paused (state 2) and message 4 carries the service
					// text, or null for the default failure text.
					SongCacheManager.this.pauseSong(SongCacheManager.this.currentSong.encodedRecId);
					Message dmsg = Message.obtain();
					dmsg.what = 4;
					dmsg.obj = msg;
					SongCacheManager.this.getUiHandler().sendMessage(dmsg);
				}
			}
			catch (NetworkException ne) {
				// Both catch blocks post message 5, whose handler ignores the message text.
				ne.printStackTrace();
				String message = ne.getMessage();
				Message msg2 = Message.obtain();
				msg2.what = 5;
				msg2.obj = message;
				SongCacheManager.this.getUiHandler().sendMessage(msg2);
			}
			catch (Exception e) {
				e.printStackTrace();
				String message = e.getMessage();
				Message msg3 = Message.obtain();
				msg3.what = 5;
				msg3.obj = message;
				SongCacheManager.this.getUiHandler().sendMessage(msg3);
			}
		}
	};

	/**
	 * Sets the URL on the first list entry with this id; an empty or null list leaves everything
	 * unchanged.
	 */
	public static void setMp3Url(SongCacheManager manager, String songid, String url) {
		if (manager.songList == null || manager.songList.size() <= 0) {
			return;
		}
		for (int i = 0; i < manager.songList.size(); ++i) {
			if (manager.songList.get(i).encodedRecId.equals(songid)) {
				manager.songList.get(i).mp3Url = url;
				break;
			}
		}
	}
}
