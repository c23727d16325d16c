/*
 * Declares a gift panel that takes user and attention lists and a count, and can be shown.
 */
package app.dialog3;

import java.util.ArrayList;

import room.RoomUser;

public interface GiftPanel {
    void refreshItems(ArrayList<RoomUser> users, ArrayList<RoomUser> attentions);

    void setCount(int count);

    void show();
}
