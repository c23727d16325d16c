package app.notice;

/**
 * The market server's answer (MarketApiClient.parseStatus / parseDetail): o the code (0 success),
 * m the message, a the amount, b the new total, c the change, d the kind of notice and e its count.
 * A sent gift (GiftActivity): c is what it cost; on code 2 b - a is the gold short and e the diamonds.
 */
public class ApiResult {
    public int code;
    public String message;
    public int amount;
    public int total;
    public int change;
    public int type;
    public int count;
}
