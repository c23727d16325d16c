package app.listener;

/**
 * The host of the playing list, which the list's rows open user pages from.
 */
public interface PlayerStateListener {
}
