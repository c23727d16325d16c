package on;

/**
 * One record on a song's rank list: its cover, name, share time, description, score and
 * counters; the id opens the record in the player.
 */
public class RankEntry {
    private String songId;
    private String picPath;
    private String recordName;
    private String shareTime;
    private String desc;
    /** Kept as the string received; "0" means no score. */
    private String score;
    private int playCount;
    private int supportCount;
    private int petCount;

    public String getSongId() {
        return songId;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getRecordName() {
        return recordName;
    }

    public String getShareTime() {
        return shareTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getScore() {
        return score;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public int getPetCount() {
        return petCount;
    }
}
