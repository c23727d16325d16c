/*
 * Callback through which the page-change listener pushes the selected index into the tab adapter
 * that implements it.
 */
package app.achievement.detail;

public interface PositionSelectionListener {
    void setSelectedPosition(int i);
}
