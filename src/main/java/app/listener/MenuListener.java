package app.listener;

/**
 * The song list's menu listener; the list keeps it.
 */
public interface MenuListener {
}
