/*
 * Read-only view of one room user's id, display name and icon.
 */
package app.live.room;

public interface RoomUserInfo2 {
    String getRoomUserId();
    String getRoomUserName();
    String getRoomUserIcon();
}
