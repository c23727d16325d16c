/*
 * Receives a row choice from CreateRoomDialog: the position the caller set and the tapped item.
 */
package app.room.setup;

public interface OnItemSelectListener {
    void onItemSelected(int position, DialogItem item);
}
