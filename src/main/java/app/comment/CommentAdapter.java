/*
 * Binds comment rows for the dialog's list: avatar image, nickname, emoji-rendered text, date and
 * a Compose medal badge. Only the avatar and the tv4 view are registered for child clicks, and
 * those clicks go back through the listener, which CommentDialog sets to itself when it creates
 * the adapter.
 */
package app.comment;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import adapter.BaseViewHolder;

import app.audio3.ImageLoader;
import app.emoji.EmojiManager;
import app.home.recommend.RecordCommentItem;
import app.init.CommonUtils;
import app.audio3.Utils;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import app.medal.MedalBadgeLambda;

import java.util.List;

public final class CommentAdapter extends BaseAdapter2<RecordCommentItem, CommentAdapter.CommentAdapterListener> {

    public String baseUrl;

    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, RecordCommentItem item, int key) {
        ImageLoader.Builder builder = getImageHelperOrDefault();
        // The current baseUrl prefixes the avatar path on every bind, so setting it after rows are
        // bound only affects rows bound later.
        builder.baseUrl = this.baseUrl;
        builder.urlPath = item.getUserIcon();
        builder.requestOptions = ImageLoader.getDefaultOptions();
        builder.into(holder.findImageView(R.id.home_recommend_comment_iv1));
        String nickname = item.getNickName();
        holder.views.setText(R.id.home_recommend_comment_tv1, nickname);
        String content = item.getContent();
        // A null content is bound as an empty string so the emoji builder always receives text.
        SpannableString spannable = EmojiManager.INSTANCE.buildSpannable(content == null ? "" : content, Utils.dpToPx(getAppContext(), 18.0f), Utils.dpToPx(getAppContext(), 2.0f));
        holder.views.setText(R.id.room_message_tv1, spannable);
        holder.views.setText(R.id.home_recommend_comment_tv2, spannable);
        String time = item.getDate();
        holder.views.setText(R.id.home_recommend_comment_tv3, time);
        final ComposeView compose_view = (ComposeView) holder.findView(R.id.home_recommend_comment_iv2);
        // The badge view is looked up by id and may be absent, so the Compose content is set only
        // when it is found.
        if (compose_view != null) {
            compose_view.setContent(CommonUtils.composableLambda(-706335898, true, new MedalBadgeLambda(item, null)));
        }
    }

    @Override
    public int getLayoutResource(int p0) {
        // Every position uses the same row layout; the argument is ignored.
        return R.layout.layout_home_recomment_comment_item;
    }

    @Override
    public void collectChildIds(int position, List ids) {
        // Only these two ids are registered, and onChildClick dispatches on exactly them.
        ids.add(Integer.valueOf(R.id.home_recommend_comment_iv1));
        ids.add(Integer.valueOf(R.id.home_recommend_comment_tv4));
    }

    @Override
    public void onChildClick(View view, int id, RecordCommentItem item, int key) {
        // A tap on the avatar calls onCopy and a tap on the tv4 view calls onReply; when no
        // listener is set the tap does nothing.
        if (id == R.id.home_recommend_comment_iv1) {
            CommentAdapterListener callback = (CommentAdapterListener) this.listener;
            if (callback != null) {
                callback.onCopy(item);
            }
        } else if (id == R.id.home_recommend_comment_tv4) {
            CommentAdapterListener callback = (CommentAdapterListener) this.listener;
            if (callback != null) {
                callback.onReply(item);
            }
        }
    }

    /**
     * Implemented by CommentDialog, which passes itself as the listener in createAdapter.
     */
    public interface CommentAdapterListener extends BaseAdapter2.ItemHolder<RecordCommentItem> {
        void onReply(RecordCommentItem item);
        void onCopy(RecordCommentItem item);
    }
}
