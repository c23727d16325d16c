package model;

/**
 * The head of a record's gift log as RecordApi reads it; userId, title and anonymity are the
 * request's own arguments.
 */
public class GiftLogSummary {
    public int userId;
    public String title;
    public int total;
    public String extra;
    public int giftCount;
    public boolean hasMore;
    public int anonymity;
}
