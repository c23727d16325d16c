/*
 * Callback reporting that the item at index became selected or unselected.
 */
package app.emoji;

public interface EmojiListener {
    void onSelectionChanged(int index, boolean selected);
}
