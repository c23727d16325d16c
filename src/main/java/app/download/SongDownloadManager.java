/*
 * Runs a queue of song downloads one song at a time, storing each entry as a row of
 * TABLE_SONG_DOWNLOAD and mirroring the rows in three in-memory lists. startSong asks the server
 * through checkMeihuaSong whether the song may be fetched, cancels the previous song's download
 * and posts downloadRunnable to a new HandlerThread. startDownload then fetches whichever file
 * stage is still missing on disk (original song, song, lyric, kr) through FileDownloader, whose
 * callbacks land in this class's DownloadListener methods, and each onFinished re-enters
 * startDownload until every stage exists. The last pass encrypts the temp files, moves the entry
 * to finishedSongs and sends -102 to the handler from getWorkerHandler, which reports completion
 * and starts the next queued song. currentSong, the lists and the byte counters are shared by the
 * worker thread, the check thread and that handler's thread.
 */
package app.download;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.util.ApiUrls;
import app.util.AppLogger;
import app.util.DeviceInfo;
import app.util.GamePrefs;
import app.util.KuroAppUtils;

import app.account.AccountBindingManager;

import app.audio3.Toaster;

import app.chorus.SongVersion;

import app.callback.IndexCallback;

import app.webview.WebPageController;

import app.net.NetworkManager;

import app.db2.DownloadDbHelper;

import app.ads.ActivityHolder;
import app.ads.ChorusDatabase;
import app.ads.FileUtils;

import app.data.MessageInfo;
import app.data.SongInfo;

import app.download2.FileDownloader;

import callback.DownloadListener;
import app.listener.DownloadUiListener;

import com.daldatia.page.selrovex.kuro.KuroSongActivity;

import check.CheckResult;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.dialog3.IosAlertBuilder;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class SongDownloadManager implements DownloadListener {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	public static SongDownloadManager instance;

	/**
	 * Zero-length array used only as a monitor object, guarding the progress write in onProgress.
	 */
	public final byte[] lock = new byte[0];

	/**
	 * Last percent sent to the UI; onProgress drops repeats, so at most one -101 message goes out
	 * per change. downloadRunnable resets it to 0 for each song.
	 */
	public int lastPercent = 0;

	/**
	 * Bytes of the stages already complete for the current song, added to the bytes read in the
	 * current stage. With a 3000-byte song and a 100-byte lyric, the lyric stage starts at 3000.
	 */
	public int offsetBytes = 0;
	/**
	 * Sum of the stage sizes counted for the current song, set by updateTotal and used as the
	 * divisor in onProgress.
	 */
	public int totalBytes = 0;

	/**
	 * Id of the song that was current when startSong last replaced it; its download is cancelled
	 * only after the new song passes the server check.
	 */
	public String previousSong = null; 
	/**
	 * Song whose stages are being fetched. It is null before the first startSong, and the -102
	 * branch resets it to null before the next song starts. Every download callback reads it.
	 */
	public SongInfo currentSong = null; 

	/**
	 * Handler of the HandlerThread running downloadRunnable; each accepted startSong quits its
	 * looper and replaces it.
	 */
	public Handler workerHandler = null;
	/**
	 * Created by getWorkerHandler and bound to the looper of the thread that first calls it; every
	 * -10x message goes here.
	 */
	public Handler uiHandler = null;

	/**
	 * Its helper field is cast to DownloadDbHelper for raw SQL, and the object itself is the
	 * monitor that serialises every database access in this class.
	 */
	public ChorusDatabase dbHelper = null;

	/**
	 * Set to null by the cancel paths; startDownload creates a new one when it finds null.
	 */
	public FileDownloader downloader = null;

	public DownloadUiListener listener = null;


	/**
	 * Downloading entries followed by finished ones, rebuilt by loadSongs; it stays null until the
	 * first loadSongs, which is how that method knows to read the database.
	 */
	public ArrayList<MessageInfo> allSongs = null;

	/**
	 * Entries not yet finished. In each MessageInfo, title holds the song id (column f2), subtype
	 * the percent (f11) and level the state (f12); 1 is downloading, 2 cancelled and 3 finished.
	 */
	public ArrayList<MessageInfo> downloadingSongs = null;

	public ArrayList<MessageInfo> finishedSongs = null;

	/**
	 * allSongs is left null here so that the first loadSongs fills the lists from the database.
	 */
	public SongDownloadManager() {
		dbHelper = new ChorusDatabase(5);

		downloadingSongs = new ArrayList<MessageInfo>();
		finishedSongs = new ArrayList<MessageInfo>();

		downloader = new FileDownloader(this);
	}

	public static SongDownloadManager getInstance() {
		if (instance == null) {
			instance = new SongDownloadManager();
		}
		return instance;
	}

	/**
	 * Runs on the worker HandlerThread. type is 0 or 1 for play counts 0 and 1 and -100 for any
	 * other count; it is sent in the over-time report.
	 */
	public Runnable downloadRunnable = new Runnable() {
		@Override
		public void run() {
			lastPercent = 0;
			offsetBytes = 0;

			int type = 0;
			if (currentSong != null) {
				if (currentSong.getPlayCount() == 0) {
					type = 0;
				} else if (currentSong.getPlayCount() == 1) {
					type = 1;
				} else {
					type = -100;
				}

				long beginTime = System.currentTimeMillis();
				// The preference holds seconds, with a default of 3. A stored 5 gives an overTime
				// of 5000 ms.
				int tmp = GamePrefs.getInt2(KuroAppUtils.getStringById(R.string.SP_KEY_SONG_DOWN_OVERTIME_TIME), 3);
				long overTime = tmp * 1000;

				startDownload();

				long time = System.currentTimeMillis() - beginTime;
				// report downloads that took longer than the configured time
				if (time > overTime) {
					// currentSong is read again because the -102 branch of the UI handler may have
					// set it to null while startDownload ran.
					SongInfo undFinishedSong = currentSong;
					if (undFinishedSong != null) {
						String songId = undFinishedSong.getSongId();
						String fileUrl = KuroAppUtils.cdnBaseUrl + undFinishedSong.getMp3PathOrUrl();
						NetworkManager networkManager = new NetworkManager();
						try {
							// The parameters are built as plain form text and then passed through
							// encryptString. Any exception is swallowed, so a failed report never
							// affects the download.
							String params = "songId=" + songId + "&type=" + type + "&url=" + fileUrl;
							networkManager.sendPostString(ApiUrls.SONG_DOWN_OVERTIME_URL, KuroAppUtils.encryptString(params));
						} catch (Exception e) {
						}
					}
				}
			}
		}
	};

	/**
	 * Returns the stored percent of the matching downloading entry. It returns 0 when the list is
	 * empty, when no title matches or when an exception is thrown.
	 */
	public int getProgressOf(String localId) {

		try {
			if (downloadingSongs.size() <= 0) {
				return 0;
			}
			ArrayList<MessageInfo> tmpSongs = downloadingSongs;
			int count = tmpSongs.size();
			for (int i = 0; i < count; i++) {
				if (tmpSongs.get(i).title.equals(localId)) {
					return tmpSongs.get(i).subtype;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Only the first call reads the database, in two queries: unfinished rows in table order, then
	 * finished rows ordered by f1 descending. Later calls only rebuild allSongs from the in-memory
	 * lists, so the result is always downloading entries first and finished ones last.
	 */
	public void loadSongs() {
		if (allSongs == null) {
			allSongs = new ArrayList<MessageInfo>();

			ArrayList<MessageInfo> loadedDownloading = null;
			synchronized (dbHelper) {
				// The helper is closed in finally after each query, so every database use in this
				// class opens its own connection.
				Cursor cursor = ((DownloadDbHelper) dbHelper.helper).getReadableDatabase()
						.rawQuery("select * from TABLE_SONG_DOWNLOAD", null);
				try {
					// An empty table leaves loadedDownloading null, and nothing is added to
					// downloadingSongs.
					if (cursor != null && cursor.getCount() >= 1) {
						loadedDownloading = new ArrayList<MessageInfo>();
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							// finished songs (state 3) are loaded by the second query
							if (cursor.getInt(11) != 3) {
								// Cursor index i reads column f(i+1); index 11 is f12, the state
								// the second query filters on. url holds the song name, content
								// the mp3 path, time the original-song path, extra the lyric path,
								// type, count, rank and state the song, lyric, original-song and
								// kr sizes, and token the kr URL.
								MessageInfo info = new MessageInfo();
								info.title = cursor.getString(1);
								info.url = cursor.getString(2);
								info.description = cursor.getString(3);
								cursor.getString(4);
								cursor.getString(5);
								info.type = cursor.getInt(6);
								info.count = cursor.getInt(7);
								info.rank = cursor.getInt(8);
								info.state = cursor.getInt(9);
								info.subtype = cursor.getInt(10);
								info.level = cursor.getInt(11);
								info.content = cursor.getString(12);
								info.sender = cursor.getString(13);
								cursor.getString(14);
								cursor.getString(15);
								info.time = cursor.getString(16);
								info.extra = cursor.getString(17);
								cursor.getString(18);
								cursor.getString(19);
								info.pageSize = cursor.getInt(20);
								info.pageIndex = cursor.getInt(21);
								info.token = cursor.getString(22);
								info.downloadTime = cursor.getString(23);
								info.stateTime = cursor.getString(24);
								cursor.getInt(26);
								info.enabled = cursor.getInt(27) == 1;
								cursor.getInt(28);
								loadedDownloading.add(info);
							}
							cursor.moveToNext();
						}
					}
				} catch (Exception ex) {
				} finally {
					if (cursor != null) {
						cursor.close();
					}
					((DownloadDbHelper) dbHelper.helper).close();
				}
			}
			// If an exception stops the loop part way, the rows read before it are still kept.
			if (loadedDownloading != null) {
				downloadingSongs.addAll(loadedDownloading);
			}

			if (downloadingSongs != null && downloadingSongs.size() > 0) {
				allSongs.addAll(downloadingSongs);
			}

			ArrayList<MessageInfo> loadedFinished = null;
			synchronized (dbHelper) {
				Cursor cursor = ((DownloadDbHelper) dbHelper.helper).getReadableDatabase()
						.rawQuery("select * from TABLE_SONG_DOWNLOAD WHERE f12=3 order by f1 desc", null);
				try {
					if (cursor != null && cursor.getCount() >= 1) {
						loadedFinished = new ArrayList<MessageInfo>();
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							MessageInfo info = new MessageInfo();
							info.title = cursor.getString(1);
							info.url = cursor.getString(2);
							info.description = cursor.getString(3);
							cursor.getString(4);
							cursor.getString(5);
							info.type = cursor.getInt(6);
							info.count = cursor.getInt(7);
							info.rank = cursor.getInt(8);
							info.state = cursor.getInt(9);
							info.subtype = cursor.getInt(10);
							info.level = cursor.getInt(11);
							info.content = cursor.getString(12);
							info.sender = cursor.getString(13);
							cursor.getString(14);
							cursor.getString(15);
							info.time = cursor.getString(16);
							info.extra = cursor.getString(17);
							cursor.getString(18);
							cursor.getString(19);
							info.pageSize = cursor.getInt(20);
							info.pageIndex = cursor.getInt(21);
							info.token = cursor.getString(22);
							info.downloadTime = cursor.getString(23);
							info.stateTime = cursor.getString(24);
							cursor.getInt(26);
							info.enabled = cursor.getInt(27) == 1;
							cursor.getInt(28);
							loadedFinished.add(info);
							cursor.moveToNext();
						}
					}
				} catch (Exception ex) {
				} finally {
					if (cursor != null) {
						cursor.close();
					}
					((DownloadDbHelper) dbHelper.helper).close();
				}
			}
			if (loadedFinished != null) {
				finishedSongs.addAll(loadedFinished);
			}

			if (finishedSongs != null && finishedSongs.size() > 0) {
				// Inserting at allSongs.size() appends, so finished songs follow the downloading
				// ones.
				allSongs.addAll(allSongs.size(), finishedSongs);
			}
		} else {
			// After the first load, only the lists are rebuilt; database changes made elsewhere
			// are not picked up.
			allSongs.clear();

			if (downloadingSongs != null && downloadingSongs.size() > 0) {
				allSongs.addAll(downloadingSongs);
			}

			if (finishedSongs != null && finishedSongs.size() > 0) {
				allSongs.addAll(allSongs.size(), finishedSongs);
			}
		}
	}

	/**
	 * The song in the download lists (queued, downloading or finished) with this id: its id, and
	 * its download level (1 downloading, 3 finished) as the song's state; null when it is in none.
	 */
	public SongInfo findSongInfoById(String songId) {
		// loadSongs makes sure allSongs exists and reflects the current lists before the search.
		loadSongs();
		for (MessageInfo info : allSongs) {
			if (info.title != null && info.title.equals(songId)) {
				SongInfo song = new SongInfo();
				song.setSongId(info.title);
				song.setState(info.level);
				return song;
			}
		}
		return null;
	}

	/**
	 * Returns 2 when a row with f2 equal to the id exists. It returns 1 when there is no such row
	 * or when the id is null or blank, in which case no query runs.
	 */
	public int isInDatabase(String songId) {
		int code = 1;
		synchronized (dbHelper) {
			if (songId != null && songId.trim().length() > 0) {
				String sql = "select * from TABLE_SONG_DOWNLOAD where f2=?";
				Cursor cursor = ((DownloadDbHelper) dbHelper.helper).getReadableDatabase().rawQuery(sql,
						new String[] { songId });
				try {
					if (cursor != null && cursor.getCount() > 0) {
						code = 2;
					}
				} catch (Exception ex) {
				} finally {
					if (cursor != null) {
						cursor.close();
					}
					((DownloadDbHelper) dbHelper.helper).close();
				}
			}
		}
		return code;
	}

	/**
	 * Checks only the in-memory finishedSongs list, so it gives false until loadSongs or
	 * updateState has filled that list.
	 */
	public boolean isFinished(String songId) {
		if (finishedSongs != null && finishedSongs.size() > 0) {
			int size = finishedSongs.size();
			for (int i = 0; i < size; i++) {
				if (finishedSongs.get(i).title.equals(songId)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * select count(*) always returns one row, so the result depends on the counted value. A null
	 * id is queried as the text "null" by String.valueOf.
	 */
	public boolean existsInDatabase(String songId) {
		boolean exists = false;
		synchronized (dbHelper) {
			String sql = "select count(*) from TABLE_SONG_DOWNLOAD WHERE f2=?";
			Cursor cursor = ((DownloadDbHelper) dbHelper.helper).getReadableDatabase().rawQuery(sql,
					new String[] { String.valueOf(songId) });
			try {
				exists = cursor != null && cursor.getCount() >= 1 && cursor.moveToFirst() && cursor.getInt(0) != 0;
			} catch (Exception ex) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				((DownloadDbHelper) dbHelper.helper).close();
			}
		}
		return exists;
	}

	/**
	 * Returns with no message when FileUtils.checkStorageSpace fails. currentSong is replaced at
	 * once, before the server check, so progress callbacks for the old song are ignored from then
	 * on.
	 */
	public void startSong(SongInfo song) {
		if (FileUtils.checkStorageSpace() == false) {
			return;
		}

		if (currentSong != null) {
			previousSong = currentSong.getSongId();
		} else {
			previousSong = null;
		}

		currentSong = song;

		// Called on the caller's thread so that uiHandler is created there. The background thread
		// below has no looper and only sends messages to it.
		getWorkerHandler();

		new Thread(new Runnable() {
			public void run() {
				try {
					// The song's play count is sent as song_type.
					CheckResult res = checkMeihuaSong(song.getSongId(), song.getPlayCount());

					// Only code 0 accepts the song. A null result, meaning no or unreadable
					// response, takes the reject branch.
					if (res != null && res.code == 0) {
						// Stops whatever the shared downloader is fetching and marks the previous
						// song as state 2, keeping its percent.
						cancelDownload(previousSong);

						if (song == null) {
							return;
						}

						// Marks the song as downloading (state 1) and keeps its stored percent.
						updateState(song.getSongId(), getProgressOf(song.getSongId()), 1);

						if (workerHandler != null) {
							// Quitting the old looper ends the previous worker thread once it goes
							// idle; each accepted song gets a new HandlerThread.
							workerHandler.getLooper().quit();
						}
						workerHandler = null;
						HandlerThread handlerThread = new HandlerThread("myThread");
						handlerThread.start();
						workerHandler = new Handler(handlerThread.getLooper());
						workerHandler.post(downloadRunnable);
					} else {
						// A rejected song is removed from every list and from the database before
						// the error is shown.
						removeFromLists(song.getSongId());

						Message msg = Message.obtain();
						msg.what = -105;
						// A CheckResult goes in obj only when it carries a message, which makes
						// handleError show a dialog. Otherwise a string goes in, which gives a
						// toast and cancelCurrent.
						if (res != null && res.message != null && res.message.length() > 0) {
							msg.obj = res;
						} else {
							msg.obj = KuroAppUtils.getStringById(R.string.down_fail);
						}
						uiHandler.sendMessage(msg);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Posts the encrypted form parameters and reads the JSON reply: "o" is the code, "m" the
	 * message when the code is not 0, and "url" the link when the code is 3. It returns null on an
	 * empty reply, a null "o" or any exception.
	 */
	public static CheckResult checkMeihuaSong(String songId, int songType) {
		CheckResult ret = null;
		String loginId = AccountBindingManager.getInstance().getLoginId();
		NetworkManager networkManager = new NetworkManager();
		String userId = AccountBindingManager.getInstance().currentUserId;
		// A null current user id is sent as an empty code value.
		if (userId == null) {
			userId = "";
		}
		try {
			String params = "user_id=" + loginId + "&song_id=" + songId + "&song_type=" + songType + "&code=" + userId;
			String jsonStr = networkManager.sendPostString(ApiUrls.CHECK_MEIHUA_SONG_URL, KuroAppUtils.encryptString(params));
			if (jsonStr != null && jsonStr.length() > 0) {
				AppLogger.getInstance().writeLog("check meihua song res:" + jsonStr);
				JSONObject obj = new JSONObject(jsonStr);
				if (!obj.isNull("o")) {
					ret = new CheckResult();
					ret.code = obj.getInt("o");
					if (ret.code != 0) {
						ret.message = obj.getString("m");

						if (ret.code == 3) {
							if (!obj.isNull("url")) {
								ret.url = obj.getString("url");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Each call starts at most one stage download or finishes the song; onFinished calls it again
	 * after each file. A stage counts as done when its file exists and is at least the expected
	 * size, so a shorter file is fetched again. Any play count other than 0 or 1 starts nothing.
	 */
	public final void startDownload() {
		if (currentSong == null) {
			return;
		}

		if (downloader == null) {
			downloader = new FileDownloader(this);
		}

		// For play count 0, the stored paths are appended to the CDN base URLs; the play-count-1
		// branch below uses them as full URLs.
		if (currentSong.getPlayCount() == 0) {
			String songServer = KuroAppUtils.cdnSongBaseUrl;
			String orgsongServer = KuroAppUtils.cdnBaseUrl;

			SongInfo song = currentSong;
			// Returns with no download and no message when the base URL is null.
			if (song == null || orgsongServer == null) {
				return;
			}

			// Lyrics and kr files are written under temporary names first; the final .lrc and .kr
			// names only appear after encryptTempFile.
			String orgsongPath = FileUtils.getStorageRoot() + "MdkbKge/orgsong/" + "o_" + song.getSongId();
			String songPath = FileUtils.getStorageRoot() + "MdkbKge/song/" + song.getSongId();

			String tmpLrcPath = FileUtils.getStorageRoot() + "MdkbKge/lrc/" + song.getSongId() + ".lrc.templrc";
			String tmpKrPath = FileUtils.getStorageRoot() + "MdkbKge/kr/" + song.getSongId() + ".kr.tempkr";

			String lrcPath = FileUtils.getStorageRoot() + "MdkbKge/lrc/" + song.getSongId() + ".lrc";
			String krPath = FileUtils.getStorageRoot() + "MdkbKge/kr/" + song.getSongId() + ".kr";

			// Called before any stage so that onProgress divides by the total for this song's
			// type.
			updateTotal();

			FileUtils.ensureParentDir(orgsongPath);
			FileUtils.ensureParentDir(songPath);
			FileUtils.ensureParentDir(tmpLrcPath);
			FileUtils.ensureParentDir(tmpKrPath);

			File songFile = new File(songPath);
			File tmpLrcFile = new File(tmpLrcPath);
			File tmpKrFile = new File(tmpKrPath);
			File lrcFile = new File(lrcPath);
			File krFile = new File(krPath);

			try {
				// Only when the channel id is 109103 does the original-song file come first, and
				// it is fetched with an offset of 0.
				if (DeviceInfo.getChannelId() == 109103) {
					File file = new File(orgsongPath);
					if (!file.exists() || (file.exists() && file.length() < song.getOrgSongSize())) {
						offsetBytes = 0;
						downloader.download(song.getSongId(), songServer + song.getOrgSongPath(), orgsongPath, song.getOrgSongSize());
						return;
					}
				}
				if (!songFile.exists() || (songFile.exists() && songFile.length() < song.getSongSize())) {
					offsetBytes = 0;
					downloader.download(song.getSongId(), orgsongServer + song.getMp3PathOrUrl(), songPath, song.getSongSize());
				} else {
					// The lyric stage applies only when the duration value is not 4, no final .lrc
					// exists and the temp lyric is missing or short.
					if (song.getDuration() != 4 && !lrcFile.exists() && (!tmpLrcFile.exists() || (tmpLrcFile.exists() && tmpLrcFile.length() < song.getLrcSize()))) {
						offsetBytes = song.getSongSize();

						// For a duration value of 6, the lyric URL prefix comes from the
						// kURO_OK_NOTONE_LRC_URL preference, with a built-in prefix used when it
						// is blank.
						if (song.getDuration() == 6) {
							String urlPrefix = GamePrefs.getString2("kURO_OK_NOTONE_LRC_URL", null);
							AppLogger.getInstance().writeLog("**************getNotonLrcUrl:" + urlPrefix);
							if (urlPrefix == null || urlPrefix.trim().length() <= 0) {
								urlPrefix = "https://lrc-cdn.example/";
							}
							downloader.download(song.getSongId(), urlPrefix + song.getLrcPathOrUrl(), tmpLrcPath, song.getLrcSize());
						} else {
							// Otherwise, a lyric path containing "http" is used as given, and any
							// other path is appended to cdnIconBaseUrl.
							if (song.getLrcPathOrUrl().contains("http")) {
								downloader.download(song.getSongId(), song.getLrcPathOrUrl(), tmpLrcPath, song.getLrcSize());
							} else {
								downloader.download(song.getSongId(), KuroAppUtils.cdnIconBaseUrl + song.getLrcPathOrUrl(), tmpLrcPath, song.getLrcSize());
							}
						}
					} else if ((song.getDuration() == 0 || song.getDuration() == 6) && !krFile.exists()
							&& !(tmpKrFile.exists() && tmpKrFile.length() >= song.getKrSize()) && song.getKrSize() > 0) {
						// The kr stage follows the song and lyric. With sizes 3000, 100 and 50,
						// the offset is 3100 and the total is 3150.
						offsetBytes = song.getSongSize() + song.getLrcSize();
						downloader.download(song.getSongId(), KuroAppUtils.cdnRecordBaseUrl + song.getKrUrl(), tmpKrPath, song.getKrSize());
					} else {
						// Final pass: each temp file is passed to encryptTempFile and then
						// deleted.
						if (song.getDuration() != 4 && tmpLrcFile.exists()) {
							KuroAppUtils.encryptTempFile(tmpLrcPath);
							tmpLrcFile.delete();
						}
						// && binds tighter than ||, so for a duration value of 6 this runs whether
						// or not the temp kr file exists.
						if (song.getDuration() == 0 && tmpKrFile.exists() || song.getDuration() == 6) {
							KuroAppUtils.encryptTempFile(tmpKrPath);
							tmpKrFile.delete();
						}
						offsetBytes = 0;
						// Progress 100 with state 3 moves the entry to finishedSongs; -102 then
						// notifies the listener and starts the next song.
						updateState(song.getSongId(), 100, 3);
						getWorkerHandler().sendEmptyMessage(-102);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// The exception text goes out as -105; handleError toasts it, using the net_error
				// string when it is null or empty, and then cancels the current song.
				String errorMsg = ex.getMessage();
				Message msg = Message.obtain();
				msg.what = -105;
				msg.obj = errorMsg;
				getWorkerHandler().sendMessage(msg);
			}
		} else if (currentSong.getPlayCount() == 1) {
			String songPath = FileUtils.getStorageRoot() + "MdkbKge/song/" + currentSong.getSongId();
			String tmpLrcPath = FileUtils.getStorageRoot() + "MdkbKge/lrc/" + currentSong.getSongId() + ".lrc.templrc";
			String lrcPath = FileUtils.getStorageRoot() + "MdkbKge/lrc/" + currentSong.getSongId() + ".lrc";

			updateTotal();

			FileUtils.ensureParentDir(songPath);
			FileUtils.ensureParentDir(tmpLrcPath);

			File songFile = new File(songPath);
			File tmpFile = new File(tmpLrcPath);
			File lrcFile = new File(lrcPath);

			try {
				if (!songFile.exists() || (songFile.exists() && songFile.length() < currentSong.getSongSize())) {
					offsetBytes = 0;
					downloader.download(currentSong.getSongId(), currentSong.getMp3PathOrUrl(), songPath, currentSong.getSongSize());
				} else {
					if (currentSong.getDuration() != 4 && !lrcFile.exists() && 
							(!tmpFile.exists() || (tmpFile.exists() && tmpFile.length() < currentSong.getLrcSize()))) {
						offsetBytes = currentSong.getSongSize();
						downloader.download(currentSong.getSongId(), currentSong.getLrcPathOrUrl(), tmpLrcPath, currentSong.getLrcSize());
					} else {
						if (tmpFile.exists()) {
							KuroAppUtils.encryptTempFile(tmpLrcPath);
							tmpFile.delete();
						}
						offsetBytes = 0;
						updateState(currentSong.getSongId(), 100, 3);
						getWorkerHandler().sendEmptyMessage(-102);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				if (currentSong != null) {
					onFailed(currentSong.getSongId());
				}
			}
		}
	}

	/**
	 * Returns uiHandler, creating it on the first call with the no-argument Handler constructor,
	 * so its messages run on the looper of that first caller's thread. -105 is an error, -103
	 * forwards obj and arg1 to onDownloadError, -102 is completion, -101 is progress and -100 is a
	 * failure toast followed by cancelCurrent.
	 */
	public final Handler getWorkerHandler() {
		if (uiHandler == null) {
			uiHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case -105:
						handleError(msg);
						break;
					case -103:
						DownloadUiListener listener = SongDownloadManager.this.listener;
						if (listener != null) {
							listener.onDownloadError((String) msg.obj, msg.arg1);
						}
						break;
					case -102:
						// current song finished: count it and start the next queued song
						Activity activity = ActivityHolder.getInstance().getCurrentActivity();
						// The counter goes up only when the current activity is not
						// KuroSongActivity. A negative stored value is first reset to 0, so -3
						// becomes 1.
						if (activity == null || !activity.getClass().equals(KuroSongActivity.class)) {
							int newDownCount = GamePrefs.getInt2("KURO_OK_NEW_DOWN_COUNT", 0);
							if (newDownCount < 0) {
								newDownCount = 0;
							}
							newDownCount++;
							GamePrefs.putInt2("KURO_OK_NEW_DOWN_COUNT", newDownCount);
						}

						DownloadUiListener listener2 = SongDownloadManager.this.listener;
						if (listener2 != null) {
							// The listener receives the finished song before currentSong is
							// cleared.
							listener2.onDownloadFinished(currentSong);
						}
						currentSong = null;

						// updateState has already moved the finished entry out, so index 0 is the
						// next queued song. The loop below finds that same entry and rebuilds a
						// SongInfo from the stored columns.
						if (downloadingSongs.size() > 0) {
							String localId = downloadingSongs.get(0).title;
							SongInfo info = null;
							if (downloadingSongs.size() > 0) {
								int size = downloadingSongs.size();
								for (int i = 0; i < size; i++) {
									MessageInfo messageInfo = downloadingSongs.get(i);
									if (messageInfo != null && messageInfo.title.equals(localId)) {
										info = new SongInfo();
										info.setSongId(localId);
										info.setSongName(messageInfo.url);
										info.setMp3PathOrUrl(messageInfo.content);
										info.setOrgSongPath(messageInfo.time);
										info.setSinger(messageInfo.sender);
										info.setLrcPathOrUrl(messageInfo.extra);
										info.setSongSize(messageInfo.type);
										info.setLrcSize(messageInfo.count);
										info.setOrgSongSize(messageInfo.rank);
										info.setKrSize(messageInfo.state);
										info.setKaraokeTime(messageInfo.pageSize);
										info.setDownloadTime(messageInfo.pageIndex);
										info.setKrUrl(messageInfo.token);
										break;
									}
								}
							}
							startSong(info);
						}
						break;
					case -101:
						// obj is the boxed Integer from onProgress, read back through toString.
						int percent = Integer.parseInt(msg.obj.toString());
						DownloadUiListener listener3 = SongDownloadManager.this.listener;
						if (listener3 != null) {
							listener3.onProgressUpdated(currentSong, percent);
						}
						break;
					case -100:
						String sysErrorMsg = KuroAppUtils.getStringById(R.string.song_down_fail);
						Toaster.showFailure(HeroApplication.instance, sysErrorMsg);
						cancelCurrent();
						break;
					default:
						break;
					}
				}
			};
		}
		return uiHandler;
	}

	@Override
	public void onFailed(String songId) {
		// Acts on the current song whatever id is passed: -100 makes the handler toast and call
		// cancelCurrent.
		Handler handler = getWorkerHandler();
		handler.sendEmptyMessage(-100);
	}

	@Override
	public void onFileSize(String songId, int code) {
	}

	@Override
	public void onProgress(String songId, int bytesRead) {
		// Callbacks for a song other than the current one, or once its status is 3, are ignored.
		if (currentSong != null && currentSong.getSongStatus() != 3) {
			if (currentSong.getSongId().equals(songId)) {
				// Progress covers every stage. An offset of 3000, 50 bytes read and a total of
				// 3150 give 305000 / 3150 = 96 by integer division. It is capped at 99, so 100
				// comes only from the finish path in startDownload.
				int percent = (offsetBytes + bytesRead) * 100 / totalBytes;
				if (percent > 99) {
					percent = 99;
				}
				if (percent == lastPercent) {
					return;
				}
				lastPercent = percent;

				String localId = currentSong.getSongId();

				synchronized (lock) {
					if (downloadingSongs.size() > 0) {
						int size = downloadingSongs.size();
						for (int i = 0; i < size; i++) {
							if (downloadingSongs.get(i).title.equals(localId)) {
								downloadingSongs.get(i).subtype = percent;
								break;
							}
						}

						// The database is written only when the percent lands exactly on a
						// multiple of ten. A jump from 19 to 21 writes nothing, and 100 is never
						// written here.
						if (percent % 10 == 0) {
							dbHelper.updateProgress(localId, percent);
						}
					}
				}
				Handler handler = getWorkerHandler();
				Message msg = handler.obtainMessage();
				msg.what = -101;
				msg.obj = percent;
				getWorkerHandler().sendMessage(msg);
			}
		}
	}

	/**
	 * A finished file restarts startDownload, which goes on with whichever stage is still missing
	 * on disk.
	 */
	@Override
	public void onFinished(String songId) {
		startDownload();
	}

	/**
	 * The four file-size callbacks (song, lyric, kr, original song) all follow one pattern: update
	 * currentSong, recompute the total, then mirror the value into the queued entry and its
	 * database column (song f7 as type, lyric f8 as count, kr f10 as state, original song f9 as
	 * rank). The kr size is taken only for song type 0, the only type whose total counts it.
	 */
	@Override
	public void onSongSize(String songId, int size) {
		if (currentSong != null) {
			// Setting the size before updateTotal makes later progress use the reported size
			// instead of the stored one.
			currentSong.setSongSize(size);
			updateTotal();
			String localId = currentSong.getSongId();

			if (downloadingSongs != null && downloadingSongs.size() > 0) {
				int count = downloadingSongs.size();
				for (int i = 0; i < count; i++) {
					if (downloadingSongs.get(i).title.equals(localId)) {
						downloadingSongs.get(i).type = size;
						break;
					}
				}
			}
			String id = currentSong.getSongId();
			synchronized (dbHelper) {
				Object[] args = { size, id };
				try {
					((DownloadDbHelper) dbHelper.helper).getWritableDatabase()
							.execSQL("UPDATE TABLE_SONG_DOWNLOAD set f7=? WHERE f2=?", args);
					((DownloadDbHelper) dbHelper.helper).close();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onLyricSize(String songId, int rate) {
		if (currentSong != null) {
			currentSong.setLrcSize(rate);
			updateTotal();
			String localId = currentSong.getSongId();

			if (downloadingSongs != null && downloadingSongs.size() > 0) {
				int count = downloadingSongs.size();
				for (int i = 0; i < count; i++) {
					if (downloadingSongs.get(i).title.equals(localId)) {
						downloadingSongs.get(i).count = rate;
						break;
					}
				}
			}
			String id = currentSong.getSongId();
			synchronized (dbHelper) {
				Object[] args = { rate, id };
				try {
					((DownloadDbHelper) dbHelper.helper).getWritableDatabase()
							.execSQL("UPDATE TABLE_SONG_DOWNLOAD SET f8=? WHERE f2=?", args);
					((DownloadDbHelper) dbHelper.helper).close();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onKrSize(String songId, int playCount) {
		if (currentSong != null) {
			// The kr size is only taken for song type 0.
			if (currentSong.getPlayCount() == 0) {
				currentSong.setKrSize(playCount);
				updateTotal();
				String localId = currentSong.getSongId();

				if (downloadingSongs != null && downloadingSongs.size() > 0) {
					int size = downloadingSongs.size();
					for (int i = 0; i < size; i++) {
						if (downloadingSongs.get(i).title.equals(localId)) {
							downloadingSongs.get(i).state = playCount;
							break;
						}
					}
				}
				String id = currentSong.getSongId();
				synchronized (dbHelper) {
					Object[] args = { playCount, id };
					try {
						((DownloadDbHelper) dbHelper.helper).getWritableDatabase()
								.execSQL("UPDATE TABLE_SONG_DOWNLOAD SET f10=? WHERE f2=?", args);
						((DownloadDbHelper) dbHelper.helper).close();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	@Override
	public void onOrgSongSize(String songId, int quality) {
		if (currentSong != null) {
			currentSong.setOrgSongSize(quality);
			updateTotal();
			String localId = currentSong.getSongId();

			if (downloadingSongs != null && downloadingSongs.size() > 0) {
				int size = downloadingSongs.size();
				for (int i = 0; i < size; i++) {
					if (downloadingSongs.get(i).title.equals(localId)) {
						downloadingSongs.get(i).rank = quality;
						break;
					}
				}
			}
			String id = currentSong.getSongId();
			synchronized (dbHelper) {
				Object[] args = { quality, id };
				try {
					((DownloadDbHelper) dbHelper.helper).getWritableDatabase()
							.execSQL("UPDATE TABLE_SONG_DOWNLOAD set f9=? WHERE f2=?", args);
					((DownloadDbHelper) dbHelper.helper).close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Cancels the shared downloader whatever file it is fetching, then marks songId as state 2
	 * with its current percent. Nothing happens when there is no downloader or the id is null.
	 */
	public final void cancelDownload(String songId) {
		try {
			if (downloader == null || songId == null) {
				return;
			}

			downloader.cancel();
			downloader = null;

			updateState(songId, getProgressOf(songId), 2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * currentSong is not cleared here; the listener still gets the song that failed.
	 */
	public final void cancelCurrent() {
		if (currentSong != null) {
			cancelDownload(currentSong.getSongId());
		}

		if (listener != null && currentSong != null) {
			listener.onSongFailed(currentSong);
		}
	}

	public void deleteSong(String songId) {
		// A song being downloaded is first stopped and set to state 0, and then its row and list
		// entries are removed.
		if (currentSong != null && currentSong.getSongId() != null && currentSong.getSongId().equals(songId)) {
			try {
				if (downloader != null && songId != null) {
					downloader.cancel();
					downloader = null;
					updateState(songId, getProgressOf(songId), 0);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		removeFromLists(songId);

		// Deletes the resolved song file, the lyric and kr files and both temp files. The
		// original-song file is kept.
		String songFilePath = FileUtils.getStorageRoot() + "MdkbKge/song/" + songId;
		String encryptedSongPath = KuroAppUtils.resolveAudioPath(songFilePath);
		FileUtils.deleteFile(encryptedSongPath);

		String lrcPath = FileUtils.getStorageRoot() + "MdkbKge/lrc/" + songId + ".lrc";
		FileUtils.deleteFile(lrcPath);

		String krPath = FileUtils.getStorageRoot() + "MdkbKge/kr/" + songId + ".kr";
		FileUtils.deleteFile(krPath);

		String krTmpPath = FileUtils.getStorageRoot() + "MdkbKge/kr/" + songId + ".kr.tempkr";
		FileUtils.deleteFile(krTmpPath);

		String lrcTmpPath = FileUtils.getStorageRoot() + "MdkbKge/lrc/" + songId + ".lrc.templrc";
		FileUtils.deleteFile(lrcTmpPath);
	}

	/**
	 * List entries and rows are removed even for a blank id. The original-song file is always
	 * deleted, but the song, both lyric files and the kr file go only when RecordManager reports
	 * no record for this id. Temp files are kept.
	 */
	public void deleteSongFiles(String songId) {
		removeFromLists(songId);

		if (songId != null && songId.trim().length() > 0) {
			String encryptedOrgPath = FileUtils.getStorageRoot() + "MdkbKge/orgsong/" + "o_" + songId;
			String orgPath = KuroAppUtils.resolveAudioPath(encryptedOrgPath);
			FileUtils.deleteFile(orgPath);

			if (!RecordManager.getInstance().hasRecordByLocalId(songId)) {
				String encryptedSongPath = FileUtils.getStorageRoot() + "MdkbKge/song/" + songId;
				String decryptedSongPath = KuroAppUtils.resolveAudioPath(encryptedSongPath);
				FileUtils.deleteFile(decryptedSongPath);

				String lrcPath = FileUtils.getStorageRoot() + "MdkbKge/lrc/" + songId + ".lrc";
				FileUtils.deleteFile(lrcPath);

				String lrcPath2 = FileUtils.getStorageRoot() + "MdkbKge/lrc/" + songId + "_2" + ".lrc";
				FileUtils.deleteFile(lrcPath2);

				String krPath = FileUtils.getStorageRoot() + "MdkbKge/kr/" + songId + ".kr";
				FileUtils.deleteFile(krPath);
			}
		}
	}

	/**
	 * Removes the first match from each list. The database row is deleted when the id is found in
	 * the downloading or finished list, while allSongs is changed only in memory.
	 */
	public void removeFromLists(String songId) {
		try {
			if (downloadingSongs != null && downloadingSongs.size() > 0) {
				int size = downloadingSongs.size();
				for (int i = 0; i < size; i++) {
					if (downloadingSongs.get(i).title.equals(songId)) {
						downloadingSongs.remove(i);
						dbHelper.removeSong(songId);
						break;
					}
				}
			}

			if (finishedSongs != null && finishedSongs.size() > 0) {
				int size = finishedSongs.size();
				for (int i = 0; i < size; i++) {
					if (finishedSongs.get(i).title.equals(songId)) {
						finishedSongs.remove(i);
						dbHelper.removeSong(songId);
						break;
					}
				}
			}

			if (allSongs != null && allSongs.size() > 0) {
				int size = allSongs.size();
				for (int i = 0; i < size; i++) {
					if (allSongs.get(i).title.equals(songId)) {
						allSongs.remove(i);
						break;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Acts only when the id is in downloadingSongs and the state differs. For example, (id, 42, 2)
	 * on a state-1 entry stores 42 and 2 in memory and in f11 and f12. A call with the same state
	 * changes nothing, even when the percent differs. Any exception is rethrown as a plain
	 * Exception.
	 */
	public void updateState(String songId, int subtype, int level) throws Exception {
		try {
			if (downloadingSongs == null || downloadingSongs.size() <= 0) {
				return;
			}
			int count = downloadingSongs.size();
			for (int i = 0; i < count; i++) {
				if (downloadingSongs.get(i).title.equals(songId)) {
					if (level != downloadingSongs.get(i).level) {
						downloadingSongs.get(i).level = level;
						downloadingSongs.get(i).subtype = subtype;

						// Only percent 100 together with state 3 finishes the entry: f12, f25 and
						// f24 are written, the entry goes to the front of finishedSongs and
						// loadSongs rebuilds allSongs.
						if (subtype == 100 && level == 3) {
							updateDownloadState(songId, level);
							updateDownloadTime(songId);
							finishedSongs.add(0, downloadingSongs.get(i));
							downloadingSongs.remove(i);
							loadSongs();
							return;
						}

						updateSongProgress(songId, subtype, level);
						updateListEntry(songId, subtype, level);
					}
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception("updateGuageAndState exception");
		}
	}

	/**
	 * Mirrors updateState into allSongs under the same rule: values change only when the state
	 * differs.
	 */
	public final void updateListEntry(String songId, int subtype, int level) {
		if (allSongs != null && allSongs.size() > 0) {
			int size = allSongs.size();
			for (int i = 0; i < size; i++) {
				if (allSongs.get(i).title.equals(songId)) {
					if (level != allSongs.get(i).level) {
						allSongs.get(i).level = level;
						allSongs.get(i).subtype = subtype;
					}
					break;
				}
			}
		}
	}

	public void updateDownloadState(String songId, int level) {
		synchronized (dbHelper) {
			// f25 gets the epoch time in seconds, stored as a string.
			Object[] args = { level, "" + System.currentTimeMillis() / 1000L, songId };
			try {
				((DownloadDbHelper) dbHelper.helper).getWritableDatabase()
						.execSQL("UPDATE TABLE_SONG_DOWNLOAD SET f12=?, f25=? WHERE f2=?", args);
				((DownloadDbHelper) dbHelper.helper).close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void updateDownloadTime(String songId) {
		synchronized (dbHelper) {
			// f24 gets the epoch time in seconds as a string; loadSongs reads it back as
			// downloadTime.
			Object[] args = { "" + System.currentTimeMillis() / 1000L, songId };
			try {
				((DownloadDbHelper) dbHelper.helper).getWritableDatabase()
						.execSQL("UPDATE TABLE_SONG_DOWNLOAD set f24=? WHERE f2=?", args);
				((DownloadDbHelper) dbHelper.helper).close();
			} catch (Exception e) {
			}
		}
	}

	public void updateField26(String songId, String val) {
		synchronized (dbHelper) {
			Object[] args = { val, songId };
			try {
				((DownloadDbHelper) dbHelper.helper).getWritableDatabase()
						.execSQL("UPDATE TABLE_SONG_DOWNLOAD set f26=? where f2=?", args);
				((DownloadDbHelper) dbHelper.helper).close();
			} catch (Exception e) {
			}
		}
	}

	public void updateSongOptions(String songId, int option, boolean enabled, int extraOption) {
		synchronized (dbHelper) {
			if (songId != null && songId.trim().length() > 0) {
				try {
					// enabled is stored as 1 or 0 in f28, which loadSongs reads back into
					// MessageInfo.enabled. A null or blank id skips the update.
					Object[] args = { option, enabled ? 1 : 0, extraOption, songId };
					((DownloadDbHelper) dbHelper.helper).getWritableDatabase()
							.execSQL("UPDATE TABLE_SONG_DOWNLOAD SET f27=?,f28=?,f29=? WHERE f2=?", args);
					((DownloadDbHelper) dbHelper.helper).close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public final void updateSongProgress(String songId, int subtype, int level) {
		synchronized (dbHelper) {
			Object[] args = { subtype, level, songId };
			try {
				((DownloadDbHelper) dbHelper.helper).getWritableDatabase()
						.execSQL("UPDATE TABLE_SONG_DOWNLOAD SET f11=?, f12=? WHERE f2=?", args);
				((DownloadDbHelper) dbHelper.helper).close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Needs a non-null currentSong. For play count 0, a duration value of 0 with sizes 3000, 100
	 * and 50 gives 3150, plus the original-song size on channel 109103; a value of 4 counts only
	 * the song, and any other value counts song and lyric. For other play counts, 4 counts only
	 * the song and anything else counts song and lyric.
	 */
	public final void updateTotal() {
		if (currentSong.getPlayCount() == 0) {
			if (currentSong.getDuration() == 4) {
				totalBytes = currentSong.getSongSize();
			} else if (currentSong.getDuration() == 0) {
				totalBytes = currentSong.getSongSize() + currentSong.getLrcSize() + currentSong.getKrSize();
				if (DeviceInfo.getChannelId() == 109103) {
					totalBytes += currentSong.getOrgSongSize();
				}
			} else {
				totalBytes = currentSong.getSongSize() + currentSong.getLrcSize();
			}
		} else {
			if (currentSong.getDuration() == 4) {
				totalBytes = currentSong.getSongSize();
			} else {
				totalBytes = currentSong.getSongSize() + currentSong.getLrcSize();
			}
		}
	}

	public void handleError(Message msg) {
		// A server rejection shows a one-button dialog and leaves the current song alone. Index 1
		// from the dialog opens res.url when it is present.
		if (msg.obj instanceof CheckResult) {
			final CheckResult res = (CheckResult) msg.obj;
			String message = res.message;

			IndexCallback callback = new IndexCallback() {
				@Override
				public void onIndex(int index) {
					if (index == 1) {
						if (res.url != null && res.url.length() > 0) {
							WebPageController webPageController = new WebPageController(ActivityHolder.getInstance().getCurrentActivity());
							webPageController.handleOrders(res.url, "");
						}
					}
				}
			};
			IosAlertBuilder customDlg = new IosAlertBuilder(ActivityHolder.getInstance().getCurrentActivity(), callback);
			customDlg.setTitle(KuroAppUtils.getStringById(R.string.dia_warm_prompt));
			customDlg.setMessage(message);
			customDlg.setButtons(KuroAppUtils.getStringById(R.string.dia_ok_str), null);
			customDlg.show();
		} else {
			String message = null;
			if (msg.obj != null) {
				message = (String) msg.obj;
			}
			// A null or empty message falls back to the net_error string; after the toast, the
			// current song is cancelled.
			if (message == null || message.length() <= 0) {
				message = KuroAppUtils.getStringById(R.string.net_error);
			}
			Toaster.showFailure(HeroApplication.instance, message);

			cancelCurrent();
		}
	}

}
