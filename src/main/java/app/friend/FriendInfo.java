package app.friend;

/**
 * A user in the follow, fans, search and share lists, as the attention list reply gives it (keys
 * i1 to i7 and the VIP and medal keys, read by AttentionService).
 */
public class FriendInfo {
    public String userId;
    public String nickname;
    public String avatarUrl;
    public String photoUrl;
    /** The user's signature; a placeholder text when the user has none. */
    public String footMark;
    public int vipLevel;
    public String medalUrl;
    public int medalPosition;
    /** Set while the user is picked as a share target. */
    public boolean bShareToChat;
}
