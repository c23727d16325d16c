/*
 * One callback that reports a position together with a selected or cleared state.
 */
package app.download3;

public interface SoftInputListener {
    void setItemSelected(int position, boolean selected);
}
