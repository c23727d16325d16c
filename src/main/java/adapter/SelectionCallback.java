/*
 * Receives limit, selected-count and select-all changes reported by SelectionManager.
 */
package adapter;

public interface SelectionCallback {
    void onSelectionLimitReached(int limit);
    void onSelectionCountChanged(int selectedCount, int limit);
    void onAllSelectedChanged(boolean allSelected);
}
