/*
 * Enumerates five action kinds, each carrying a fixed string key that getKey returns unchanged.
 */
package app.chorus;

public enum ActionType {
    ACCOUNT_LIMIT("accountLimit"),
    COMMENT("comment"),
    KG_ROOM_ENTER("kgRoomEnter"),
    SHARE("share"),
    SONG_UPLOAD("songUpload");

    private final String key;

    ActionType(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
