package app.comment2;

import app.chorus.BaseResponse2;

import java.util.List;

/**
 * A page of the comment tab: the new comments, the earlier ones and the address the avatar paths
 * are relative to.
 */
public final class CommentMessageResult extends BaseResponse2 {
    private String baseUrl;
    private List<CommentMessage.Latest> comments;
    private List<CommentMessage.Previous> topComments;

    public String getBaseUrl() {
        return baseUrl;
    }

    public List<CommentMessage.Latest> getComments() {
        return comments;
    }

    public List<CommentMessage.Previous> getTopComments() {
        return topComments;
    }
}
