package model;

/**
 * The head of a record's gift ranking as RecordApi reads it: the total, the ranking and user
 * texts, the gift count and whether more pages follow.
 */
public class GiftRankSummary {
    public int total;
    public String rankText;
    public String userText;
    public int giftCount;
    public boolean hasMore;
}
