package app.callback;

/**
 * The chat share list (ChatUserListFragment) as its list adapter's data source
 * (ChatUserListAdapter.dataSource). Nothing calls it through this type, so it declares no member.
 */
public interface UiCallback {
}
