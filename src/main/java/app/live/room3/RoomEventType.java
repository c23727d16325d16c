/*
 * Seven kinds of room change, used here as keys of LiveData maps.
 */
package app.live.room3;

public enum RoomEventType {
   SongListChange,
   UserListChange,
   ParkingListChange,
   MessageListChange,
   RoomSongChange,
   RoomMessage,
   RoomKaraokeInfo
}
