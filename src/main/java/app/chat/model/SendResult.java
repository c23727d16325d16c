package app.chat.model;

/**
 * The server's answer to a sent chat message or gift: code 0 is success (2000 carries a tip for a
 * dialog, -2 a short balance), message the server's text. PushServiceClient.parseResult reads o,
 * m, b and c; the gift paths read the balances and the gift that was sent.
 */
public class SendResult {
    public int code;
    public String message;
    public int valueB;
    public int valueC;
    public int gold;
    public int diamonds;
    public int giftId;
    public int total;
    public int cost;
    public Object gift;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setGift(Object gift) {
        this.gift = gift;
    }
}
