package app.comment2;

import java.io.Serializable;
import java.util.Objects;

/**
 * One comment of the message page's comment tab: who wrote it (id, avatar, name), on what (type
 * 1 and 3 a share, 2 a user, 4 a reply to the current user; the share id and target name) and
 * when. Latest are the new comments, Previous the ones already seen; the list heads each part.
 */
public abstract class CommentMessage implements Comparable<CommentMessage>, Serializable {
    private String id;
    private String userId;
    private String avatarUrl;
    private String nickname;
    private int type;
    private String targetName;
    private String content;
    private String time;
    private String shareId;

    public final String getId() {
        return id;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final String getNickname() {
        return nickname;
    }

    public final int getType() {
        return type;
    }

    public final String getTargetName() {
        return targetName;
    }

    public final String getContent() {
        return content;
    }

    public final String getTime() {
        return time;
    }

    public final String getShareId() {
        return shareId;
    }

    /** 0 when the two show the same: same id, kind, text and time. */
    @Override
    public int compareTo(CommentMessage other) {
        int result = compare(id, other.id);
        if (result == 0) {
            result = Integer.compare(type, other.type);
        }
        if (result == 0) {
            result = compare(content, other.content);
        }
        if (result == 0) {
            result = compare(time, other.time);
        }
        return result;
    }

    private static int compare(String first, String second) {
        if (Objects.equals(first, second)) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        return second == null ? 1 : first.compareTo(second);
    }

    public static final class Latest extends CommentMessage {
    }

    public static final class Previous extends CommentMessage {
    }
}
