package room;

/**
 * One share target in the share grid: the channel id passed to ShareManager.shareToChannel, its
 * title and its icon.
 */
public class RoomUser {
    public int id;
    public String title;
    public int iconRes;

    public RoomUser(int id, String title, int iconRes) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
    }
}
