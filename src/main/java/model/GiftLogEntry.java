package model;

/**
 * One gift of a record's gift log as RecordApi reads it.
 */
public class GiftLogEntry {
    public String name;
    public String avatar;
    public int gifts;
    public int giftId;
    public String time;
}
