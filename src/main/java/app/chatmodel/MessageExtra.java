package app.chatmodel;

import java.util.HashMap;

/**
 * The extra values of a chat message that its sender builds by name (a thank-you for a gift: the
 * body, the two names of sender and receiver, the message type); it is the message's extra map
 * (ChatMessage.extra), so it is stored and hashed as one.
 */
public class MessageExtra extends HashMap<Object, Object> {
    public void setBody(String body) {
        put("body", body);
    }

    public void setSender(String sender) {
        put("sender", sender);
    }

    public void setType(int type) {
        put("type", type);
    }
}
