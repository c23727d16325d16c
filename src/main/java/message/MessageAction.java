package message;

/**
 * What fetchMessages asks for (AppRepository): its number is sent as the request's action.
 */
public class MessageAction {
    public final int action;

    public MessageAction(int action) {
        this.action = action;
    }
}
