package share;

import android.app.Activity;

import app.album.RepostMessageBuilder;
import app.chat2.ChatManager;
import app.chatmodel.ChatRelation;

/**
 * The WeChat share helper that the web share sheet (app.dialog3.WebShareDialog) makes for its
 * activity. Its WeChat half is not in the project (no registry serves the WeChat SDK), and the
 * sheet only shows its not-installed toast, so it holds the activity it shares from.
 * The share and comment screens use it too: without an activity it posts a comment on a share
 * (addOrReplyComment), and sendShareMessage sends a share into a chat.
 */
public class ShareHelper {
    public final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /** The comment poster of the share and comment screens. */
    public ShareHelper() {
        this(null);
    }

    /**
     * Posts content as userId's comment on the share shareId, and with repost forwards the share
     * with it too (RepostMessageBuilder's comment and forward requests). Returns the text to show:
     * the success text (naming orgCommentUsername, the user a reply answers) or the server's
     * message. A reply's comment id and quoted comment go with no request of their own: the
     * project's comment request takes the share, the user and the text. type (0 a comment, 1 a
     * reply, 2 a recording's share text) changes nothing here.
     */
    public String addOrReplyComment(int type, String userId, String shareId, String commentId, String content,
                                    boolean repost, String orgCommentUsername, String orgComment) throws Exception {
        return new RepostMessageBuilder().buildRepostMessage(userId, shareId, content, orgCommentUsername, true, repost, false);
    }

    /**
     * Sends what activity was started to share (its "songInfo" extra: a recording, a picture or a
     * room) to relation's chat, in the background (ChatManager.shareInBackground); type is the
     * chat's share type (0 a recording, 1 a picture, 2 a room, 3 a room invite).
     */
    public static void sendShareMessage(Activity activity, ChatRelation relation, int type) {
        Object shareInfo = activity.getIntent().getSerializableExtra("songInfo");
        ChatManager.getInstance().shareInBackground(activity, relation, type, shareInfo, null, null);
    }
}
