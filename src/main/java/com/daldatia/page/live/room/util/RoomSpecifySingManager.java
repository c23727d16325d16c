package com.daldatia.page.live.room.util;

/**
 * The "you were picked to sing" prompt of a live room: whether it shows, and closing it.
 */
public interface RoomSpecifySingManager {
    boolean isDialogShowing();

    void dismissDialog();
}
