/*
 * Renders album comments in a ListView, one row per comment with the commenter's avatar, nickname,
 * comment text, reply time and a divider. Row views are inflated once and their child lookups
 * cached in a ViewHolder kept in the view's tag, so recycled rows skip findViewById. A comment
 * that replies to someone gets a reply prefix with the replied-to nickname coloured grey. Taps on
 * the avatar and on the comment button go to CommentAvatarClickListener and
 * CommentLikeClickListener, which read back this adapter's host and the row position.
 */
package album.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.model4.AlbumComment;

import app.ads.FileUtils;

import app.util.ImageLoader;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;

import java.util.List;

import listener.AlbumActivityBase;

public class AlbumCommentAdapter extends BaseAdapter
{
    public AlbumCommentAdapter(Context context, ListView listView, List<AlbumComment> comments, AlbumActivityBase host)
    {
        this.context = context;
        this.listView = listView;
        this.comments = comments;
        this.host = host;
        imageLoader = new ImageLoader();
    }

    public Context context = null;

    public ListView listView = null;

    public List<AlbumComment> comments = null;

    /**
     * The click listeners cast this to AlbumThumbCommentDetailActivity, so any other
     * AlbumActivityBase host makes a tap throw ClassCastException.
     */
    public AlbumActivityBase host = null;

    public class ViewHolder
    {
        public ImageView headView;
        public TextView nickName;
        public TextView commentText;
        public TextView dateText;
        public ImageView commentButton;
        public ImageView splitLine;
    }

    /**
     * Reassigned on every getView call, so between calls it only points at the holder of the last
     * row bound.
     */
    public ViewHolder holder = null;

    @Override
    public int getCount()
    {
        return comments.size();
    }

    @Override
    public Object getItem(int position)
    {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    public ImageLoader imageLoader = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        if (convertView == null)
        {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(this.context).inflate(
                R.layout.album_comment_list_item, null);

            holder.headView = (ImageView) convertView.findViewById(R.id.headview_iv);
            holder.nickName = (TextView) convertView.findViewById(R.id.nick_name_tv);
            holder.commentText = (TextView) convertView.findViewById(R.id.comment_tv);
            holder.dateText = (TextView) convertView.findViewById(R.id.date_tv);
            holder.commentButton = (ImageView) convertView.findViewById(R.id.comment_btn_iv);
            holder.splitLine = (ImageView) convertView.findViewById(R.id.split_line);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        AlbumComment comment = this.comments.get(position);

        String fPath = "";
        String fUri = comment.avatarUrl;

        // The avatar's cache path is the storage root, then the talent icon directory, then "/",
        // then the encoded avatar URL. It is handed to ImageLoader.show together with the raw URL,
        // with user_default_icon as the placeholder.
        fPath = FileUtils.getStorageRoot() + KuroAppUtils.talentIconDir + "/" +
            FileUtils.encodeOrEmpty(fUri);

        imageLoader.show(0, R.drawable.user_default_icon, fPath, fUri, holder.headView);

        holder.nickName.setText(comment.nickname);

        //如果是回复某人的评论, 被回复人的昵称显示为灰色
        if ((comment.replyNickName != null) && (comment.replyNickName.length() > 0))
        {
            String commentStr = KuroAppUtils.getStringById(R.string.reply) + " " +
                comment.replyNickName + ":" + comment.content;

            SpannableString spannableStr = new SpannableString(commentStr);
            // The grey span runs from index 3 to 3 + nickname length, which lines up with the
            // nickname only when the reply label is two characters long. For example, a
            // two-character label, a space and the name "Amy" put the name at indices 3 to 5, so
            // the span is 3..6.
            spannableStr.setSpan(
                new ForegroundColorSpan(KuroAppUtils.getColorRes(R.color.TextColorDullGray)),
                3, 3 + comment.replyNickName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.commentText.setText(spannableStr);
        }
        else
        {
            holder.commentText.setText(comment.content);
        }

        holder.dateText.setText(comment.replyTime);

        // Only the last row hides its divider. The else branch must restore visibility because a
        // recycled view may come from a row that was last before.
        if (position == comments.size() - 1)
        {
            holder.splitLine.setVisibility(View.GONE);
        }
        else
        {
            holder.splitLine.setVisibility(View.VISIBLE);
        }

        // New listeners are made on each bind so they carry this row's current position, not that
        // of the row the view was first created for.
        holder.headView.setOnClickListener(new CommentAvatarClickListener(this, position));
        holder.commentButton.setOnClickListener(new CommentLikeClickListener(this, position));

        return convertView;
    }

}
