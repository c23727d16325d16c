package song;

/**
 * Codes are not ordinal-based: SYSTEM starts at 0, while UNKNOWN (-100) and LOC (-1) use negative
 * sentinels.
 */
public enum SongOrigin {
    /**
     * {@link #UNKNOWN} 未知
     */
    UNKNOWN(-100),
    /**
     * {@link #SYSTEM}   商家版点歌
     * */
    SYSTEM(0),
    /** {@link #YOUTUBE}  YOUTUBE点歌 */
    YOUTUBE(1),
    /** {@link #HC}      多人合唱 合唱点歌 */
    HC(2),
    /**
     * {@link #USER} USER:点歌伴奏制作
     * */
    USER(3),
    PC(4),
    /** LOC 本地歌曲 歌源  */
    LOC(-1);



    private final int type;

    SongOrigin(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }
}
