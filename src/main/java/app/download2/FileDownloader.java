/*
 * Downloads a URL over HTTP GET into a local file, resuming from the existing file length with a
 * Range header unless StorageFlags asks for the file to be recreated. download reports size,
 * progress, completion and failure through the DownloadListener, while probeStatus performs the
 * same transfer without callbacks and returns one of the FILE_STATUS codes. Both methods store the
 * live connection and target file in shared fields, so cancel can set the cancelled flag and
 * disconnect, and cleanupIncomplete can delete a partial file. Both reset finished and cancelled
 * on entry, so a cancel issued before a call starts has no effect on it.
 */
package app.download2;

import app.ads.FileUtils;
import app.net.NetworkManager;
import app.util.AppLogger;
import app.util.DeviceInfo;
import app.util.KuroAppUtils;
import app.util.StorageFlags;

import callback.DownloadListener;

import com.lorvevo.app.kge.R;

import app.exception.NetworkException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件直接下载类
 * 
 */
public class FileDownloader {
	/**
	 * Set true only when the input stream reaches its end; cleanupIncomplete uses it to keep
	 * complete files.
	 */
	public boolean finished = false;
	/**
	 * Checked before each 1024-byte read; when set, the loops stop without reporting completion,
	 * and the download catch block skips onFailed.
	 */
	public boolean cancelled = false;
	public DownloadListener listener = null;
	public File targetFile = null;
	/**
	 * Holds the connection in use so cancel can disconnect it; the finally blocks clear it again.
	 */
	public HttpURLConnection connection = null;

	/**
	 * 验证文件是否下载完成，未完成删除本地未完成文件
	 */
	public void cleanupIncomplete(){
		// Cancelling first stops the running transfer, and finished stays false for it, so the
		// partial file is removed below.
		cancel();
		if (targetFile != null && !finished && targetFile.exists()) {
			targetFile.delete();
		}
	}

	public FileDownloader(DownloadListener listener) {
		this.listener = listener;
	}

	/**
	 * 文件下载
	 * 
	 * @param songId
	 * @param url
	 * @param destPath
	 * @param fileSize
	 * @throws Exception
	 */
	public void download(String songId, String url, String destPath, int fileSize) throws Exception {
		// These checks throw before any listener call, so callers must handle them separately from
		// onFailed.
		if (!FileUtils.isStorageAvailable()) {
			throw new Exception(KuroAppUtils.getStringById(R.string.sorry_no_sd));
		}
		if (!NetworkManager.isNetworkAvailable()) {// 网络不可用
			throw new NetworkException();
		}
		this.finished = false;
		this.cancelled = false;
		AppLogger.getInstance().writeLog("filesize:" + fileSize + ",fileUrl:" + url + ",path:" + destPath);
		HttpURLConnection conn = null;
		InputStream ips = null;
		OutputStream fos = null;
		try {
			AppLogger.getInstance().writeLog("开始下载:" + System.currentTimeMillis());
			byte[] buffer = new byte[1024];
			URL netUrl = new URL(url);
			targetFile = new File(destPath);

			AppLogger.getInstance().writeLog("url创建成功:" + System.currentTimeMillis());

			conn = (HttpURLConnection) netUrl.openConnection();
			connection = conn;
			AppLogger.getInstance().writeLog("连接已打开:" + System.currentTimeMillis());
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept", "*/*");
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60000);
			// Bytes already on disk; during the read loop it becomes the running position reported
			// as progress.
			int currPos = 0;
			if (targetFile.exists()) {
				if (!StorageFlags.shouldRecreateFile()) {
					currPos = (int) targetFile.length();
					if (fileSize == 0) {
						// A fileSize of 0 means the total is unknown, so the range is left open:
						// with 500 local bytes this sends "bytes=500-"; with fileSize 2000 the
						// branch below sends "bytes=500-2000".
						conn.setRequestProperty("Range", "bytes=" + currPos + "-");
					} else {
						conn.setRequestProperty("Range", "bytes=" + currPos + "-" + fileSize);
					}
					AppLogger.getInstance().writeLog("******************file currPos:" + currPos + " fileSize = " + fileSize);
					if (listener != null) {
						listener.onProgress(songId, currPos);
					}
				} else {// 删除后重新下载
					// The recreated file is empty and no Range header is sent, so the server
					// returns the whole body from position 0.
					targetFile.delete();
					targetFile.createNewFile();
					if (listener != null) {
						listener.onProgress(songId, 0);
					}
				}
			} else {
				AppLogger.getInstance().writeLog("******************else file currPos:0 fileSize = " + fileSize);
			}
			int responseCode = conn.getResponseCode();
			AppLogger.getInstance().writeLog("连接返回状态:" + System.currentTimeMillis() + " 状态码:" + responseCode);

			// Only 200 and 206 continue. -1 (no valid HTTP status) reports failure. 416
			// (range not satisfiable) deletes the file and also reports failure. Any other code
			// reports failure.
			if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
				switch (responseCode) {
				case -1:
					if (listener != null) {
						listener.onFailed(songId);
					}
					break;
				case 416:
					targetFile.delete();
					if (listener != null) {
						listener.onFailed(songId);
					}
					break;
				default:
					if (listener != null) {
						listener.onFailed(songId);
					}
					break;
				}
				return;
			}
			
			// For a 206 this is the length of the remaining part, not the whole file, and it is -1
			// when the server sends no length.
			int currFileSize = conn.getContentLength();
			AppLogger.getInstance().writeLog("*******************currFileSize:" + currFileSize);
			// Only a fresh download whose known length differs from the caller's value triggers a
			// per-type size notice, e.g. fileSize 0 and a content length of 3000.
			if (currPos == 0 && currFileSize > 0 && currFileSize != fileSize && !StorageFlags.shouldRecreateFile()) {
				notifySizeListener(songId, destPath, currFileSize);
			}

			if (listener != null) {
				listener.onFileSize(songId, currFileSize);
			}

			ips = conn.getInputStream();
			// Append mode only for 206, so resumed bytes follow the bytes already on disk; a 200
			// carries the whole body and overwrites the file.
			fos = new FileOutputStream(targetFile, responseCode == HttpURLConnection.HTTP_PARTIAL);
			int cnt = 0;
			int readCnt = 0;
			do {
				if (cancelled) {
					break;
				}
				// On end of stream cnt is -1 and currPos drops by one, but that branch reports
				// only onFinished, so the value is never passed on.
				cnt = ips.read(buffer);
				if (cnt > 0) {
					fos.write(buffer, 0, cnt);
				}
				currPos += cnt;
				if (cnt == -1) {
					finished = true;
					if (listener != null) {
						listener.onFinished(songId);
					}
				} else if (currPos > readCnt) {
					readCnt = currPos;
					if (listener != null) {
						listener.onProgress(songId, currPos);
					}
				}
			} while (cnt != -1);
		} catch (Exception e) {
			AppLogger.getInstance().writeLog("下载异常了:" + System.currentTimeMillis() + " " + e.getLocalizedMessage());
			if (!cancelled) {
				if (listener != null) {
					listener.onFailed(songId);
				}
			}
		} finally {
			// Close errors are ignored; connection is cleared so a later cancel does not touch
			// this closed connection.
			try {
				if (ips != null) {
					ips.close();
				}
				if (fos != null) {
					fos.close();
				}
				if (conn != null) {
					conn.disconnect();
					connection = null;
				}
			} catch (Exception ex) {
			}

		}
	}

	/**
	 * 通过网络请求，确定本地文件与服务器文件的对比关系
	 * @param url
	 * @param destPath
	 * @return
	 * @throws NetworkException
	 */
	public int probeStatus(String url, String destPath) throws NetworkException {
		// Unlike download, missing storage yields FILE_STATUS_NO_STORAGE instead of an exception,
		// while a missing network still throws.
		this.finished = false;
		this.cancelled = false;
		AppLogger.getInstance().writeLog("********************fileUrl:" + url + ",  path:" + destPath);
		int res = FILE_STATUS_UNKNOWN;
		if (!FileUtils.isStorageAvailable()) {
			res = FILE_STATUS_NO_STORAGE;
			return res;
		}
		if (!NetworkManager.isNetworkAvailable()) {// 网络不可用
			throw new NetworkException();
		}
		HttpURLConnection conn = null;
		InputStream ips = null;
		OutputStream fos = null;
		try {
			byte[] buffer = new byte[1024];
			URL netUrl = new URL(url);
			targetFile = new File(destPath);

			conn = (HttpURLConnection) netUrl.openConnection();
			connection = conn;
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept", "*/*");
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60000);
            int currPos = 0;//current position index
			if (targetFile.exists()) {
				if (!StorageFlags.shouldRecreateFile()) {
					currPos = (int) targetFile.length();
					// No expected size is known here, so the range is always open-ended.
					conn.setRequestProperty("Range", "bytes=" + currPos + "-");
				} else {// 删除后重新下载
					targetFile.delete();
					targetFile.createNewFile();
				}
			}
			int responseCode = conn.getResponseCode();

			// A cancel during connection setup returns early; the finally block still disconnects.
			if (cancelled) {
				return FILE_STATUS_UNKNOWN;
			}
			if (responseCode == -1) {
				return FILE_STATUS_UNKNOWN;
			}
			switch (responseCode) {
			case HttpURLConnection.HTTP_OK:
			case HttpURLConnection.HTTP_PARTIAL:
				int currFileSize = conn.getContentLength();
                // For 200, local length equal to the full content length is treated as already
                // complete, with nothing read.
                if (responseCode == HttpURLConnection.HTTP_OK && currPos == currFileSize) {
					res = FILE_STATUS_EXIST;
					return res;
				}
				// The body is written as in download but without callbacks, e.g. after 500 local
				// bytes a 206 appends the remainder, and end of stream yields FILE_STATUS_EXIST.
				ips = conn.getInputStream();
				fos = new FileOutputStream(targetFile, responseCode == HttpURLConnection.HTTP_PARTIAL);
				do {
					if (cancelled) {
						res = FILE_STATUS_UNKNOWN;
						break;
					}
					int read = ips.read(buffer);
					if (read > 0) {
						fos.write(buffer, 0, read);
					}
					if (read == -1) {
						finished = true;
						res = FILE_STATUS_EXIST;
						break;
					}
				} while (true);
				break;
			case HttpURLConnection.HTTP_NOT_FOUND:
				res = FILE_STATUS_NOT_FOUND;
				break;
			// Treated as the file already being complete, and the local file is kept, whereas
			// download deletes it on 416.
			case 416:
				res = FILE_STATUS_EXIST;
				break;
			// 503, 500 and any other status leave res at FILE_STATUS_UNKNOWN.
			case HttpURLConnection.HTTP_UNAVAILABLE:
				break;
			case HttpURLConnection.HTTP_INTERNAL_ERROR:
				break;
			default:
				break;
			}
		} catch (Exception e) {
			res = FILE_STATUS_UNKNOWN;
		} finally {
			try {
				if (ips != null) {
					ips.close();
				}
				if (fos != null) {
					fos.close();
				}
				if (conn != null) {
					conn.disconnect();
					connection = null;
				}
			} catch (Exception ex) {
			}

		}
		return res;
	}
	
	/**
	 * 取消下载
	 */
	public void cancel() {
		cancelled = true;
		// connection is cleared only when disconnect succeeds; a failure is only printed.
		if (connection != null) {
			try {
				connection.disconnect();
				connection = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 根据保存路径通知对应的文件大小监听
	 * 
	 * @param songId
	 * @param destPath
	 * @param curFilesize
	 */
	public final void notifySizeListener(String songId, String destPath, int curFilesize) {
		if (listener != null) {
			// The path substring selects the callback; a path matching none of them, or the
			// orgsong path on other channel ids, produces no size call.
			if (destPath.contains("MdkbKge/lrc")) {
				listener.onLyricSize(songId, curFilesize);
			} else if (destPath.contains("MdkbKge/kr")) {
				listener.onKrSize(songId, curFilesize);
			} else if (destPath.contains("MdkbKge/song")) {
				listener.onSongSize(songId, curFilesize);
			} else if (DeviceInfo.getChannelId()==109103&&destPath.contains("MdkbKge/orgsong")){//原唱
				listener.onOrgSongSize(songId, curFilesize);
			}
		}
	}

	// 状态返回给外界
	public static final int FILE_STATUS_NO_STORAGE = 2;// 无存储卡
	public static final int FILE_STATUS_EXIST = 1;// 文件已存在
	public static final int FILE_STATUS_NOT_FOUND = 3;// 文件不存在
	public static final int FILE_STATUS_UNKNOWN = 4;// 下载失败
}
