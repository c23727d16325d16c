/*
 * Maps each room permission level to two integer codes, a record type and a YouTube type; -1 marks
 * no code, as for None and for the YouTube type of RoomOwnerOrManagerInRoom.
 */
package app.live.room;

public enum RoomPermission {
    None(-1, -1),
    RoomOwner(0, 0),
    RoomOwnerAndManager(1, 1),
    RoomUser(2, 2),
    RoomOwnerOrManagerInRoom(3, -1);

    private final int recordType;
    private final int youTubeType;

    RoomPermission(int recordType, int youTubeType) {
        this.recordType = recordType;
        this.youTubeType = youTubeType;
    }

    public final int getRecordType() {
        return this.recordType;
    }

    public final int getYouTubeType() {
        return this.youTubeType;
    }
}
