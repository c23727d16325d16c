/*
 * Listens for download task updates and, when a task reaches status 4, 5 or 6, removes the task's
 * tag from the proxy's record store. When the status is 5 and the tag mapped to a song version,
 * the proxy cancels that version's download.
 */
package song;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.daldatia.network.DownloadTask;

import app.chorus.SongVersion;

import java.util.Map;

public final class DownloadTaskReceiver extends BroadcastReceiver {
    public final SongDownloadProxy proxy;

    public DownloadTaskReceiver(SongDownloadProxy songDownloadProxy) {
        this.proxy = songDownloadProxy;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Parcelable parcelableExtra;
        DownloadTask downloadTask;
        // A null intent, or an extra that is missing or is not a DownloadTask, is ignored.
        if (intent == null) {
            parcelableExtra = null;
        } else {
            parcelableExtra = intent.getParcelableExtra("intent_key_download_task");
        }
        if (parcelableExtra instanceof DownloadTask) {
            downloadTask = (DownloadTask) parcelableExtra;
        } else {
            downloadTask = null;
        }
        if (downloadTask != null) {
            SongDownloadProxy songDownloadProxy = this.proxy;
            int status = downloadTask.status;
            if (status == 4 || status == 5 || status == 6) {
                // Because the tag is removed, a repeated broadcast for the same task finds nothing
                // and triggers no second cancel.
                SongVersion songVersionRemove = (SongVersion) songDownloadProxy.getRecordStore().remove(downloadTask.tag);
                if (songVersionRemove != null && downloadTask.status == 5) {
                    // A failed part (status 5) cancels the song's other parts.
                    songDownloadProxy.cancelDownload(songVersionRemove);
                }
            }
        }
    }
}
