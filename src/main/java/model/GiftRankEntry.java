package model;

/**
 * One user of a record's gift ranking as RecordApi reads it.
 */
public class GiftRankEntry {
    public String name;
    public String avatar;
    public int gifts;
    public int rank;
    public int level;
    public int vip;
    public String userId;
}
