/*
 * Shared state for a queue of downloads that one runner works through item by item. It holds
 * index-aligned lists of pending ids and their data, the item in progress, a stop flag, and the
 * handler, result callback and player that the runner uses.
 */
package app.chat2;

import android.os.Handler;

import app.download.SpeexPlayer;
import app.download2.FileDownloader;

import callback.ResultCallback;

import java.util.ArrayList;

public class TaskQueue {
    public ArrayList<String> pending = new ArrayList();

    public ArrayList<String> pendingData = new ArrayList();

    public String current = null;

    public String currentData = null;

    public String currentId = null;

    public boolean stopped = false;

    public FileDownloader worker = null;

    /**
     * The runner passes this reference to the player when it starts playback.
     */
    public TaskQueue self = this;

    public Thread thread = null;

    public ResultCallback database;

    public Handler handler = null;

    public SpeexPlayer notifier = new SpeexPlayer();


    public TaskQueue() {
        self = this;
    }

    /**
     * Removes the current pair from both lists only if the current id is still pending. Removal is
     * by value, so with duplicates the first copy goes. The current slot is cleared in every case,
     * which lets the runner pick the next item.
     */
    public static void removeCurrent(TaskQueue aThis) {
        for (int i = 0; i < aThis.pending.size(); ++i) {
            if (aThis.pending.get(i).equals(aThis.current)) {
                aThis.pending.remove(aThis.current);
                aThis.pendingData.remove(aThis.currentData);
                break;
            }
        }

        aThis.current = null;
        aThis.currentData = null;
    }
}
