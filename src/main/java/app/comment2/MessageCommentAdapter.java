/*
 * Binds each CommentMessage into the comment row layout and routes taps to an
 * OnCommentActionListener. bindItem loads the avatar with sourceTag as base URL and fills in the
 * nickname. It adds an optional title line chosen by message type, the content with emoji and
 * links, and the time. Row taps and avatar taps become user or share-info callbacks, keyed by the
 * same type codes used for the title.
 */
package app.comment2;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import app.audio3.ImageLoader;
import app.audio3.Utils;
import app.chorus.OutNetConfiguration;
import app.emoji.EmojiManager;

import adapter.BaseViewHolder;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.custom.CustomTextView;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.text.StringsKt;

public final class MessageCommentAdapter extends BaseAdapter2<CommentMessage, MessageCommentAdapter.OnCommentActionListener> {

    public MessageCommentAdapter(Context context) {
        super(context);
    }

    /**
     * Base URL handed to the image loader for avatars. The hosting fragment assigns it from each
     * loaded result in setModel, and it is null before that.
     */
    public String sourceTag;

    @Override
    public void bindItem(BaseViewHolder holder, int position, CommentMessage o, int layoutResource) {
        CommentMessage item = (CommentMessage) o;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");

        ImageLoader.Builder builder = getImageHelperOrDefault();
        builder.urlPath = item.getAvatarUrl();
        builder.baseUrl = sourceTag;
        builder.requestOptions = ImageLoader.getDefaultOptions();
        builder.into(holder.findImageView(R.id.message_common_item_iv1));
        holder.views.setText(R.id.message_common_item_tv1, item.getNickname());

        // Types 1 and 3 get the comment-to prefix followed by the target name, and type 4 gets a
        // fixed reply string. Any other type, for example 2, leaves spTitle null.
        String spTitle;
        switch (item.getType()) {
            case 1:
            case 3:
                spTitle = getAppContext().getString(R.string.msgBandType_comment_to_str) + item.getTargetName();
                break;
            case 4:
                spTitle = getAppContext().getString(R.string.reply_comment_me);
                break;
            default:
                spTitle = null;
                break;
        }
        // The title view is hidden when spTitle is null or only whitespace, and its text is set
        // only when it is shown.
        boolean visible = !(spTitle == null || StringsKt.isBlank(spTitle));
        holder.views.setVisible(R.id.message_comment_item_tv4, visible);
        if (visible) {
            holder.views.setText(R.id.message_comment_item_tv4,
                    spTitle);
        }

        // The 18dp and 2dp values are converted to pixels for the current display before the
        // content's spannable is built.
        SpannableString sbString = EmojiManager.INSTANCE.buildSpannable(
                item.getContent(),
                Utils.dpToPx(getAppContext(), 18f),
                Utils.dpToPx(getAppContext(), 2f));
        CustomTextView tv2 = (CustomTextView) holder.findView(R.id.message_common_item_tv2);
        // findView can return null, and links are applied only when the view is present, so the
        // content is then not bound at all.
        if (tv2 != null) {
            tv2.applyLinks(item.getUserId(), OutNetConfiguration.MessageCategory.MESSAGE_COMMENT, sbString);
        }
        holder.views.setText(R.id.message_common_item_tv3, item.getTime());
    }

    @Override
    public int getLayoutResource(int type) {
        return R.layout.layout_message_comment_item;
    }

    /**
     * Registers the avatar image as a separately clickable child, so taps on it arrive in
     * onChildClick with this id.
     */
    @Override
    public void collectChildIds(int position, List ids) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        ids.add(R.id.message_common_item_iv1);
    }

    @Override
    public void dispatchItemClick(View view, int position, CommentMessage o, int layoutResource) {
        CommentMessage item = (CommentMessage) o;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(item, "item");
        // The base dispatch runs first, and the type-specific callback follows.
        super.dispatchItemClick(view, position, item, layoutResource);
        OnCommentActionListener actionListener = (OnCommentActionListener) listener;
        switch (item.getType()) {
            case 1:
            case 3: {
                if (actionListener != null) {
                    // Type 3 opens share info with from set to 2, and type 1 with from set to 0.
                    // The share id string is converted with parseIntOrZero.
                    actionListener.onShareInfo(Utils.parseIntOrZero(item.getShareId()), item.getType() == 3 ? 2 : 0);
                }
                break;
            }
            // Type 2 opens the commenting user instead of a share.
            case 2:
                if (actionListener != null) {
                    actionListener.onUserClick(item.getUserId());
                }
                break;
            case 4:
                if (actionListener != null) {
                    actionListener.onShareInfo(Utils.parseIntOrZero(item.getShareId()), 0);
                }
                break;
        }
    }

    @Override
    public void onChildClick(View view, int viewId, CommentMessage o, int layoutResource) {
        CommentMessage item = (CommentMessage) o;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(item, "item");
        switch (viewId) {
            case R.id.message_common_item_iv1: {
                String userId = item.getUserId();
                // Avatar taps are ignored when the user id is null or blank.
                if (userId == null || StringsKt.isBlank(userId)) {
                    break;
                }
                OnCommentActionListener actionListener = (OnCommentActionListener) listener;
                if (actionListener != null) {
                    actionListener.onUserClick(item.getUserId());
                }
                break;
            }
        }
    }

    /**
     * Callbacks the host implements. from is 0 or 2, as chosen in dispatchItemClick, and is passed
     * on to the share-info screen.
     */
    public interface OnCommentActionListener extends BaseAdapter2.ItemHolder<CommentMessage> {
        void onUserClick(String userId);

        void onShareInfo(int shareInfoId, int from);
    }
}
