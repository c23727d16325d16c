package refresh;

/**
 * Told by the pull-to-refresh layout when the user has pulled far enough and let go.
 */
public interface OnRefreshListener {
    void onRefresh();
}
