package app.model4;

import java.io.Serializable;

/**
 * One comment (or thumb-up) on an album photo, as ApiClient.parseCommentList reads it from the
 * photo's comment list: a1 id, a2 avatar, a3 nickname, a4 user id, a5 the comment replied to,
 * a6 time, a7 text.
 */
public class AlbumComment implements Serializable {

    public String id;
    public String avatarUrl;
    public String nickname;
    public String userId;
    public String replyId;
    public String replyTime;
    public String content;
    /** Nickname of the user replied to, shown before the text; empty for a plain comment. */
    public String replyNickName;
    /** The thumb-up user's account extra, as AccountBindingManager.getAccountExtra gives it. */
    public String userInfo;
}
