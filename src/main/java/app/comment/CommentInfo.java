/*
 * Holds one comment's author id, avatar address, nickname, time, text, comment id and VIP level,
 * each private field filled through its own setter. uIcon_zb is public and is written directly.
 * Being Serializable, it can be written out along with the object that holds it.
 */
package app.comment;

import java.io.Serializable;

/**
 * One comment under a feed post, as a Song carries it in its comment list.
 */
public class CommentInfo implements Serializable {
    private String userId;
    private String avatarAddress;
    public String uIcon_zb;
    private String nickName;
    private String time;
    private String content;
    private String commentId;
    /**
     * Stored as given; the setter enforces no range.
     */
    private int subscribeVipLevel;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAvatarAddress(String avatarAddress) {
        this.avatarAddress = avatarAddress;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setSubscribeVipLevel(int subscribeVipLevel) {
        this.subscribeVipLevel = subscribeVipLevel;
    }
}
