package app.listener;

/**
 * Told which song list row is selected.
 */
public interface SelectionListener {
    void onSelectionChanged(int position);
}
