package app.chatmodel;

import sl.GiftThanks;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One chat message: a row of the chat_info table (columns field0..field14), a message the push
 * poll delivers, and a row of the chat list. Its users read it under several names; the fields
 * are the ones they read and write.
 */
public class ChatMessage implements Serializable {
    /** Message kinds that the chat list leaves out: system notices. */
    public static final int TYPE_SYSTEM = 0;

    // chat_info columns
    public int field0;
    public String field4;
    public String extStr;
    public boolean isread;
    public boolean isremoved;
    public String extStrs;
    public String markStr;
    public String field13;
    public int field14;

    // a message being sent or stored
    public int dbId;
    public int id;
    public String receiverId;
    public int msgType;
    public String extraText;
    public String giftInfo;
    public boolean fromSelf;
    public int chatType;
    public boolean sending;
    public boolean failed;
    public String headUrl;
    public String nickName;
    public String content;
    public HashMap<Object, Object> extra;
    public String extraHash;
    public String localPath;
    public String sourcePath;
    public String backgroundPath;
    public String chatId;
    public String chatUserId;
    public String msgId;
    public int version;

    // a message from the push poll
    public String senderId;
    public String senderIconUrl;
    public String senderName;
    public int messageType;
    public String sendTime;
    public String messageId;
    public String giftName;
    public String familyId;
    public String giftThanksData;
    /** giftThanksData decoded, once the list has read it. */
    public transient GiftThanks giftThanks;

    // a row of the chat list
    public String userId;
    public String avatarPath;
    public int pieceCount;
    public String time;
    public int unread;
    public int kind;
    public int status;
    public int relationFlag;
    public int flag1;
    public int flag2;
    public int flag3;
    public String groupId;
    public String ownerId;

    public ChatMessage() {
    }

    /**
     * A message written here: sender, kind, text, the other side, whether it is the user's own,
     * its time and the chat type (3 is a group chat).
     */
    public ChatMessage(String senderId, int msgType, String text, String receiverId, boolean fromSelf,
                       String timeText, int chatType) {
        this.receiverId = senderId;
        this.senderId = senderId;
        this.msgType = msgType;
        this.content = text;
        this.chatUserId = receiverId;
        this.fromSelf = fromSelf;
        this.sendTime = timeText;
        this.chatType = chatType;
    }

    /**
     * A picture or file message: sender, receiver, kind, the picked file, its time and the file
     * to send.
     */
    public ChatMessage(String senderId, String receiverId, int msgType, String sourcePath, String timeText,
                       String localPath) {
        this(senderId, msgType, "", receiverId, true, timeText, 0);
        this.sourcePath = sourcePath;
        this.localPath = localPath;
    }

    public static boolean isSystemType(int msgType) {
        return msgType == TYPE_SYSTEM;
    }

    public static boolean isIgnoredType(int msgType) {
        return isSystemType(msgType);
    }

    public static String toJson(Map<?, ?> map) {
        return new JSONObject(map).toString();
    }

    public void setMarkStr(String markStr) {
        this.markStr = markStr;
    }

    public void setExtra(HashMap<Object, Object> extra) {
        this.extra = extra;
        this.extStr = toJson(extra);
    }

    /** The extra values of the message (url, min, sec, chatState...); never null. */
    public HashMap<Object, Object> toMap() {
        if (extra == null) {
            extra = new HashMap<>();
            String json = extStr;
            if (json != null && json.length() > 0) {
                try {
                    JSONObject object = new JSONObject(json);
                    Iterator<String> keys = object.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        extra.put(key, object.opt(key));
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return extra;
    }

    public HashMap<Object, Object> getExtras() {
        return toMap();
    }

    public HashMap<Object, Object> params() {
        return toMap();
    }

    public HashMap<Object, Object> createParams() {
        return toMap();
    }

    public void setParams(HashMap<Object, Object> params) {
        this.extra = params;
        this.extStr = toJson(params);
    }

    /** The gift-thanks payload as the server sends it (hex of its JSON). */
    public void setGiftThanks(String giftThanksData) {
        this.giftThanksData = giftThanksData;
    }
}
