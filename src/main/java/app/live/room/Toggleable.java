/*
 * Declares one operation that shows or hides the implementing object.
 */
package app.live.room;

public interface Toggleable {
    void setVisible(boolean visible);
}
