package app.photo;

import com.lorvevo.app.kge.me.activity.ChooseBackgroundImageActivity;

import java.io.File;
import java.util.ArrayList;

import callback.DownloadListener;
import app.download2.FileDownloader;
import callback.PickerCallback;

/**
 * Sequential download queue for ChooseBackgroundImageActivity.
 *
 * Callers enqueue URLs via {@link #enqueue(String, String)}.  A single
 * background worker thread processes the queue one item at a time, starting
 * the next download only after the current one finishes (success or error).
 */
public class ImageDownloader {

    // ── State ────────────────────────────────────────────────────────────────

    /** Full ordered list of pending URLs. */
    public ArrayList<String> urls = new ArrayList<>();

    /** Corresponding local file paths. */
    public ArrayList<String> paths = new ArrayList<>();

    /** URL currently being downloaded, or null when idle. */
    public String currentUrl = null;

    /** Local path corresponding to {@link #currentUrl}. */
    public String currentPath = null;

    /** Total size of the current file (filled by the size callback). */
    public int totalSize = 0;

    // ── Internal plumbing ────────────────────────────────────────────────────

    public FileDownloader task = null;
    public PickerCallback listener = null;
    public Thread worker = null;

    /**
     * @param listener callback implemented by the owning Activity; called on
     *                 download completion, progress updates, and errors.
     */
    public ImageDownloader(PickerCallback listener) {
        this.listener = listener;
    }

    /**
     * Enqueues a URL for download.  Duplicate URLs are silently ignored.
     * If the file already exists on disk it is also ignored.
     *
     * @param url  remote URL (used as request ID as well)
     * @param path local destination file path
     */
    public synchronized void enqueue(String url, String path) {
        if (url == null || path == null) return;
        // Files already on disk are skipped before the duplicate check, and no callback is sent
        // for them.
        if (new File(path).exists()) return;

        boolean duplicate = false;
        for (int n = 0; n < urls.size(); n++) {
            if (urls.get(n).equals(url)) {
                duplicate = true;
                break;
            }
        }
        if (!duplicate) {
            urls.add(url);
            paths.add(path);
        }

        // Called even for a duplicate, so an idle queue with pending items is restarted.
        startWorker();
    }

    /** Starts the background worker thread if it is not already running. */
    public synchronized void startWorker() {
        if (worker != null) return;

        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker does one item per thread; a queued item or an active download makes
                // this run exit after clearing the worker field, so a later startWorker call can
                // spawn a fresh thread.
                synchronized (ImageDownloader.this) {
                    if (urls.size() <= 0 || currentUrl != null) {
                        if (worker != null) {
                            // Thread.interrupted only clears the interrupt flag of the running thread;
                            // nulling the field is what lets startWorker create a new worker.
                            Thread.interrupted();
                            worker = null;
                        }
                        return;
                    }

                    try {
                        // Head of the queue is taken but not removed; reset removes it by value once
                        // the download completes or fails.
                        currentUrl  = urls.get(0);
                        currentPath = paths.get(0);
                    } catch (Exception e) {
                        // a missing entry leaves the current values unset
                    }
                }

                // Only one FileDownloader is kept; a leftover task is cancelled before the next
                // one replaces it.
                if (task != null) {
                    task.cancel();
                    task = null;
                }

                FileDownloader current = task = new FileDownloader(new DownloadListener() {
                    public void onStart(String requestId, int size)     {}
                    public void onPause(String requestId, int size)     {}
                    public void onResume(String requestId, int size)    {}
                    public void onCancel(String requestId, int size)    {}

                    @Override
                    public void onFileSize(String requestId, int size) {
                        // The URL doubles as the request ID, so size reports for anything but the
                        // current item are dropped.
                        if (requestId != null && requestId.equals(currentUrl)) {
                            totalSize = size;
                        }
                    }

                    /** Download complete: notify listener and start next item. */
                    @Override
                    public void onFinished(String requestId) {
                        // State is cleared before the listener is notified, so the startWorker
                        // call below sees an idle downloader and can pick up the next URL.
                        reset(ImageDownloader.this);
                        if (listener != null) {
                            // The listener is cast to the activity; any other PickerCallback
                            // implementation would throw ClassCastException here.
                            ChooseBackgroundImageActivity activity =
                                    (ChooseBackgroundImageActivity) listener;
                            activity.updateItemState(requestId, 0, 2);
                            // The next item is started through the activity's downloader field,
                            // not this instance, so both must be the same object for the queue to
                            // continue.
                            activity.downloader.startWorker();
                        }
                    }

                    /** Download failed: notify listener and start next item. */
                    @Override
                    public void onFailed(String requestId) {
                        reset(ImageDownloader.this);
                        if (listener != null) {
                            ChooseBackgroundImageActivity activity =
                                    (ChooseBackgroundImageActivity) listener;
                            activity.updateItemState(requestId, 0, 1);
                            activity.downloader.startWorker();
                        }
                    }

                    /**
                     * Progress update.  Forwards a clamped 0–100 percentage to
                     * the listener.
                     */
                    @Override
                    public void onProgress(String requestId, int bytesDownloaded) {
                        // Without a known total size no percentage is sent, which also avoids
                        // dividing by zero.
                        if (totalSize == 0) return;

                        // Example: 300 of 1200 bytes gives 0.25 and a percent of 25; a reading
                        // above the total is capped at 100.
                        float fraction = (float) bytesDownloaded / totalSize;
                        if (fraction >= 1.0f) fraction = 1.0f;

                        int percent = (int) (fraction * 100.0f);
                        if (listener != null) {
                            ((ChooseBackgroundImageActivity) listener)
                                    .updateItemState(requestId, percent, 4);
                        }
                    }
                });

                try {
                    // The URL is passed both as request ID and as source, which is what the ID
                    // checks in the callbacks rely on.
                    current.download(currentUrl, currentUrl, currentPath, 0);
                } catch (Exception e) {
                    // the item is dropped, reported as failed, and the next one is started
                    String failedUrl = currentUrl;
                    reset(ImageDownloader.this);
                    if (listener != null) {
                        ((ChooseBackgroundImageActivity) listener)
                                .updateItemState(failedUrl, 0, 1);
                    }
                    startWorker();
                }
            }
        });

        worker.start();
    }

    /** Clears per-download state in preparation for the next item. */
    public static void reset(ImageDownloader downloader) {
        synchronized (downloader) {
            // Remove the completed/failed entry from the pending lists
            for (int n = 0; n < downloader.urls.size(); n++) {
                // Removal is by value, so the path removed is the first equal path string, not
                // necessarily the entry at the same index.
                if (downloader.urls.get(n).equals(downloader.currentUrl)) {
                    downloader.urls.remove(downloader.currentUrl);
                    downloader.paths.remove(downloader.currentPath);
                    break;
                }
            }

            downloader.currentUrl  = null;
            downloader.currentPath = null;
            downloader.totalSize   = 0;

            if (downloader.task != null) {
                downloader.task.cancel();
                downloader.task = null;
            }

            if (downloader.worker != null) {
                Thread.interrupted();
                downloader.worker = null;
            }
        }
    }
}
