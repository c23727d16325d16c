package app.chat.model;

/**
 * The server's answer to a sent chat message or gift: code 0 is success (2000 carries a tip for a
 * dialog, -2 a short balance), message the server's text. PushServiceClient.parseResult reads o,
 * m, b and c; on -2, b is the gold that is short (MsgViewModel, GiftActivity) and c the diamonds.
 */
public class SendResult {
    public int code;
    public String message;
    public int valueB;
    public int valueC;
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
