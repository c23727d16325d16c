package song;

/**
 * Numeric codes run from 0 to 9 in declaration order, so each code equals ordinal(); adding a
 * constant out of order would break that.
 */
public enum SongType {
    UNKNOWN(0), // 未知歌曲源
    SYSTEM(1), // 商家版点歌
    YOUTUBE(2),// YOUTUBE点歌
    CHORUS(3),// 多人合唱
    USER_ACCOMPANIMENT(4),//玩家伴奏制作
    LOCAL_SD(5),// 手机SD卡
    LOCAL_PC(6),// 档案传输
    RECORD_NET(7),// 手机云端录音试听
    RECORD_LOCAL(8),// 手机SD卡录音试听
    YOUTUBE_SHARE(9);

    private final int type;

    SongType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }
}
