package adapter;

/**
 * Told by a list adapter when the user reaches the end of the list and more items may load.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
