package app.callback;

/**
 * What the chat share list (ChatUserListFragment) is to the screens around it. Nothing calls it
 * through this type, so it declares no member.
 */
public interface UiCallback {
}
