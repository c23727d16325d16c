/*
 * Declares the operations an applier implements over nodes of type N: cursor moves, index-based
 * inserts, moves and removals, and change bracketing.
 */
package compose.runtime;

public interface Applier<N> {
    void clear();

    N current();

    void down(N node);

    void insertBottomUp(int index, N instance);

    void insertTopDown(int index, N instance);

    void move(int from, int to, int count);

    void onBeginChanges();

    void onEndChanges();

    void remove(int index, int count);

    void up();
}
