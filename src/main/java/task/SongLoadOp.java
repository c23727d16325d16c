package task;

import android.content.Context;
import android.content.Intent;

import com.daldatia.network.DownloadTask;

import adapter.ActionBroadcastReceiver;
import adapter.BroadcastCallback;

/**
 * The song download broadcast: the downloader sends each task's progress and end
 * ("intent_key_download_task", a DownloadTask whose tag is "songId#part"); the song pages, the
 * karaoke presenter and the clip loader register one to follow their song's download.
 */
public class SongLoadOp extends ActionBroadcastReceiver<BroadcastCallback> {
    public static final String ACTION = "intent_filter_download_receiver";

    @Override
    public String getIntentAction() {
        return ACTION;
    }

    public static void notifyChanged(Context context, DownloadTask task) {
        if (context == null || task == null) {
            return;
        }
        Intent intent = new Intent(ACTION);
        intent.putExtra("intent_key_download_task", task);
        context.sendBroadcast(intent);
    }
}
