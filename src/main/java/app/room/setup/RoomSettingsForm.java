/*
 * Collects the room settings sent with a create-room request. The constructor sets micMode,
 * seatMode and lockMode to 1, and mode, showMode and themeMode to -1. InviteMessageBuilder fills
 * message, userIds and loginId just before the request.
 */
package app.room.setup;

public final class RoomSettingsForm {
    public String title;
    public String cover;
    public String description;
    public int micMode;
    public int seatMode;
    public int lockMode;
    public int mode;
    public int showMode;
    public int themeMode;
    public String message;
    public String userIds;
    public Integer roomLevel;
    public String loginId;

    public RoomSettingsForm() {
        super();
        micMode = 1;
        seatMode = 1;
        lockMode = 1;
        mode = -1;
        showMode = -1;
        themeMode = -1;
    }
    /**
     * True only once roomLevel holds a non-null value.
     */
    public final boolean hasRoomLevel() {
        return this.roomLevel != null;
    }
}
