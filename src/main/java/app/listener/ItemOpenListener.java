package app.listener;

/**
 * The song list's item action listener; the list keeps it.
 */
public interface ItemOpenListener {
}
