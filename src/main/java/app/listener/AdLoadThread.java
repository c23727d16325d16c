/*
 * Background thread that cleans up before the home screen reloads. It cancels the current
 * download, stops an active cached-song task, and deletes the temporary playback files. It then
 * asks the presenter to refresh and posts message 1 to the activity's handler. AdResultCallback
 * and UpdateDialogAction start it after they show a progress dialog.
 */
package app.listener;

import app.util.CommonUtils;

import com.daldatia.page.home.HomeInterface;
import com.lorvevo.app.kge.activity.HomeActivity;

import app.song.SongUploadInfo;

import app.chorus.SongVersion;

import app.ads.FileUtils;

import app.download.SongCacheManager;
import app.download.SongDownloadManager;

public class AdLoadThread extends Thread {
    public final HomeActivity activity;

    public AdLoadThread(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stop pending song work and clear temporary files before refreshing
        SongDownloadManager downloadManager = SongDownloadManager.getInstance();
        SongVersion downloadInfo = downloadManager.currentSong;
        if (downloadInfo != null) {
            // Cancelling by song id drops only the song the download manager is working on.
            downloadManager.cancelDownload(downloadInfo.getSongId());
        }
        SongCacheManager cacheManager2 = SongCacheManager.getInstance();
        // The cache task is touched only while the manager's stopped flag is set; its status for
        // the same encoded record id is then set to 2.
        if (cacheManager2.stopped) {
            SongUploadInfo uploadInfo = cacheManager2.currentSong;
            if (uploadInfo != null) {
                cacheManager2.stopSongTask(uploadInfo.encodedRecId);
                cacheManager2.updateSongStatus(cacheManager2.currentSong.encodedRecId, 2);
            }
        }
        FileUtils.deleteFile(CommonUtils.getPlayMp3TempPath());
        FileUtils.deleteFile(CommonUtils.getSongListDir() + ".play_rec_temp");
        FileUtils.deleteFile(CommonUtils.getSongListDir() + ".online_mp3_temp");
        FileUtils.deleteFile(CommonUtils.getPlayWavTempPath());
        FileUtils.deleteFile(CommonUtils.getSongListDir() + ".play_mp3_time_temp");
        ((HomeInterface.HomeView) this.activity.getPresenter4()).refresh();
        this.activity.messageHandler.sendEmptyMessage(1);
    }
}
