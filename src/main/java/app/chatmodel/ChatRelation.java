package app.chatmodel;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One chat conversation of the logged-in user with another user (or, with relation type 3, with a
 * family group), as stored in the chat relation table and shown in the chat lists.
 *
 * The table's columns map onto the fields as ChatManager and ChatUserRelationDao read them: 2 user
 * id, 3 relation type, 4 chat type, 5 and 6 the two relation flags (stored as 0 for true), 7 name,
 * 8 avatar, 9 last message, 10 last message time, 11 extendContent. The user-settings reply fills
 * fields "a" to "h" (setFieldA to setFieldH); "a" to "c" are the relation type and the two flags.
 * The callers name the same value in several ways, so each value has each of its names here.
 */
public class ChatRelation implements Serializable, app.live.room.RoomUserInfo2 {

    public String userId;
    public String name;
    public String avatarUrl;
    /** 2 for a one-to-one chat, 3 for a family (group) chat, which is synced to the server first. */
    public int relationType;
    public int chatType;
    /** True while the other user is on the blacklist. */
    public boolean relationFlag5;
    public boolean relationFlag6;
    public String lastMessage;
    /** "yyyy-MM-dd HH:mm:ss"; the conversation list sorts on it. */
    public String lastMessageTime;
    public String extendContent;
    public int unreadCount;
    public int status;
    public int source;
    public int gender;
    public int fieldD;
    public int fieldE;
    public int fieldF;
    public int fieldG;
    public boolean fieldH;
    /** Set while the conversation is picked as a share target. */
    public boolean bShareToChat;
    /** The row's position after sorting, handed back by the list. */
    public int payload;
    public HashMap<Object, Object> extInfo = new HashMap<>();

    public ChatRelation() {
    }

    /** A new conversation as a sent or pushed message opens it. */
    public ChatRelation(String userId, int relationType, int chatType, String name, String avatarUrl) {
        this.userId = userId;
        this.relationType = relationType;
        this.chatType = chatType;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    // the other user's id
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getId() { return userId; }
    public String getTargetId() { return userId; }
    public String getChatId() { return userId; }
    public String getRoomUserId() { return userId; }
    public void setUid(String uid) { this.userId = uid; }
    public void setField2(String value) { this.userId = value; }
    public void setFamilyId(String familyId) { this.userId = familyId; }

    // the name shown
    public String getUserName() { return name; }
    public void setUserName(String name) { this.name = name; }
    public String getNickName() { return name; }
    public void setNickName(String name) { this.name = name; }
    public void setNickname(String name) { this.name = name; }
    public String getDisplayName() { return name; }
    public void setDisplayName(String name) { this.name = name; }
    public String getChatName() { return name; }
    // a picked chat friend is a room user to the room's manager and setup pages
    public String getRoomUserName() { return name; }
    public void setUname(String name) { this.name = name; }
    public void setFamilyName(String name) { this.name = name; }
    public String getField7() { return name; }
    public void setField7(String value) { this.name = value; }

    // the avatar
    public String getAvatar() { return avatarUrl; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String url) { this.avatarUrl = url; }
    public String getProfileImg() { return avatarUrl; }
    public String getChatAvatar() { return avatarUrl; }
    public String getRoomUserIcon() { return avatarUrl; }
    public void setHeadUrl(String url) { this.avatarUrl = url; }
    public void setUserAvatar(String url) { this.avatarUrl = url; }
    public void setUserImg(String url) { this.avatarUrl = url; }
    public void setUicon(String url) { this.avatarUrl = url; }
    public void setFamilyIcon(String url) { this.avatarUrl = url; }
    public String getField8() { return avatarUrl; }
    public void setField8(String value) { this.avatarUrl = value; }

    // the relation type
    public int getRelationType() { return relationType; }
    public void setRelationType(int type) { this.relationType = type; }
    public int getType() { return relationType; }
    public int getRelationFlag() { return relationType; }
    public void setKind(int kind) { this.relationType = kind; }
    public void setFieldA(int type) { this.relationType = type; }
    public int getField3() { return relationType; }
    public void setField3(int value) { this.relationType = value; }

    // the chat type
    public int getChatType() { return chatType; }
    public void setChatType(int type) { this.chatType = type; }
    public int getUserType() { return chatType; }
    public int getField4() { return chatType; }
    public void setField4(int value) { this.chatType = value; }

    // the two relation flags
    public boolean isRelationFlag5() { return relationFlag5; }
    public void setRelationFlag5(boolean flag) { this.relationFlag5 = flag; }
    public boolean isBlacklisted() { return relationFlag5; }
    public void setFieldB(boolean flag) { this.relationFlag5 = flag; }
    public boolean isField5() { return relationFlag5; }
    public void setField5(boolean flag) { this.relationFlag5 = flag; }
    public boolean isRelationFlag6() { return relationFlag6; }
    public void setRelationFlag6(boolean flag) { this.relationFlag6 = flag; }
    public void setFieldC(boolean flag) { this.relationFlag6 = flag; }
    public boolean isField6() { return relationFlag6; }
    public void setField6(boolean flag) { this.relationFlag6 = flag; }

    // the last message and its time
    public String getLastMessage() { return lastMessage; }
    public void setLastMessage(String message) { this.lastMessage = message; }
    public String getContentMsg() { return lastMessage; }
    public void setField9(String value) { this.lastMessage = value; }
    public String getLastMessageTime() { return lastMessageTime; }
    public void setLastMessageTime(String time) { this.lastMessageTime = time; }
    public String getLastTime() { return lastMessageTime; }
    public String getField10() { return lastMessageTime; }
    public void setField10(String value) { this.lastMessageTime = value; }

    // unread messages
    public int getUnreadCount() { return unreadCount; }
    public void setUnreadCount(int count) { this.unreadCount = count; }
    public int getUnreadMsgNum() { return unreadCount; }
    public void setNewMsgCount(int count) { this.unreadCount = count; }
    public void setNoticeCount(int count) { this.unreadCount = count; }

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public void setSource(int source) { this.source = source; }
    public void setFlag(int flag) { this.source = flag; }
    public int getGender() { return gender; }

    public void setFieldD(int value) { this.fieldD = value; }
    public void setFieldE(int value) { this.fieldE = value; }
    public void setFieldF(int value) { this.fieldF = value; }
    public void setFieldG(int value) { this.fieldG = value; }
    public void setFieldH(boolean value) { this.fieldH = value; }

    /** The extra data stored with the conversation (such as "lastMessageState"). */
    public HashMap<Object, Object> getExtInfo() { return extInfo; }

    /**
     * The conversation as a map, to be stored in extendContent; it is the extra-data map itself, so
     * what the caller adds to it (the last message's state) is what getExtInfo shows.
     */
    public HashMap<Object, Object> toMap() {
        extInfo.put("userId", userId == null ? "" : userId);
        extInfo.put("name", name == null ? "" : name);
        extInfo.put("avatar", avatarUrl == null ? "" : avatarUrl);
        extInfo.put("relationType", relationType);
        extInfo.put("chatType", chatType);
        extInfo.put("lastMessage", lastMessage == null ? "" : lastMessage);
        extInfo.put("lastMessageTime", lastMessageTime == null ? "" : lastMessageTime);
        return extInfo;
    }
}
