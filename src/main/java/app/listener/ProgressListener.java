package app.listener;

/**
 * A progress listener that its owner sets (the recorder, the share flow's upload): progress in
 * percent.
 */
public interface ProgressListener {
    void onProgress(int progress);
}
