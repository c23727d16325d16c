package app.listener;

/**
 * A recorder's listener that its owner sets; the recorder reports nothing through it yet.
 */
public interface ProgressListener {
}
