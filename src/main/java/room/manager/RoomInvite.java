package room.manager;

/**
 * A room shared into a chat as an invite (ChatManager.buildShareMessage, share type 3): the room's
 * id and name and the invite reply, whose message is the text the chat row shows. The invite
 * carries no cover picture, so the row shows none.
 */
public final class RoomInvite {
    public final InviteInfo info;
    public final int roomId;
    public final String roomName;

    public RoomInvite(InviteInfo info, int roomId, String roomName) {
        this.info = info;
        this.roomId = roomId;
        this.roomName = roomName;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getShareContent() {
        return info == null ? null : info.getMessage();
    }

    public String getRoomCover() {
        return "";
    }

    public String getSongName() {
        return roomName;
    }
}
