/*
 * Worker loop that works through a TaskQueue one item at a time, polling every 200 ms until the
 * stopped flag is set. It takes the head of the pending lists as the current pair and probes it
 * with a new FileDownloader. Depending on the status, it reports the result through the callback
 * and handler or starts playback, and then removes the item.
 */
package app.chat2;

import android.os.Message;

import app.download2.FileDownloader;
import app.util.AppLogger;

import app.exception.NetworkException;

public class TaskRunner implements Runnable {
    public final TaskQueue queue;

    public TaskRunner(TaskQueue aThis) {
        this.queue = aThis;
    }

    @Override
    public void run() {
        while (!queue.stopped) {
            // A new item starts only while no item is current, so at most one probe runs at a
            // time.
            if (queue.pending.size() > 0 && queue.current == null) {
                queue.current = queue.pending.get(0);
                queue.currentData = queue.pendingData.get(0);
                queue.worker = new FileDownloader(null);

                try {
                    // Status 4 reports the result and drops the task; status 1 drops it and plays
                    // it if it is the requested one. Any other status (no storage, not found)
                    // drops it too, so the queue goes on.
                    int status = queue.worker.probeStatus(queue.current, queue.currentData);
                    if (status == 4) {
                        queue.database.onResult(queue.currentData, true);
                        TaskQueue.removeCurrent(queue);
                        if (queue.handler != null) {
                            Message msg = queue.handler.obtainMessage();
                            msg.what = 4;
                            queue.handler.sendMessage(msg);
                        }
                    } else {
                        // Playback starts only when the finished item is the one currently
                        // requested, and any playback already running is stopped first.
                        if (status == 1 && queue.currentData != null && queue.currentData.equals(queue.currentId)) {
                            if (queue.notifier.playing) {
                                queue.notifier.stop();
                            }
                            queue.notifier.play(queue.currentId, queue.self);

                            AppLogger.getInstance().writeLog("\u4e0b\u8f7d\u597d\u64ad\u653e\u7684\u5f53\u524dtask" + queue.currentId);
                        }

                        TaskQueue.removeCurrent(queue);
                    }
                } catch (NetworkException e) {
                    AppLogger.getInstance().writeLog("probe failed for task " + queue.currentData + ": " + e);
                    // On a network error only the current slot is cleared, and the item stays at
                    // the head of the pending list, so the next pass probes it again.
                    queue.current = null;
                }
            }

            try {
                // The loop sleeps on every pass and ignores interruption, so only the stopped flag
                // ends it.
                Thread.sleep(200L);
            } catch (InterruptedException e) {
            }
        }

    }

}
