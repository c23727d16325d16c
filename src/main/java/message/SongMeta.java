package message;

public class SongMeta {
    public String songId;

    /** 1 and 3 are the app's own sources, sent as "-1" and "-2" in place of an id. */
    public int sourceType;

    public String songName;

    public String singer;
}
