/*
 * On a tap of a comment's avatar, opens the commenter's user page. It looks the comment up by the
 * captured position in the host activity's comments list, not in the adapter's own list.
 */
package album.ui;

import android.view.View;

import com.lorvevo.app.kge.me.activity.AlbumThumbCommentDetailActivity;

import app.util4.CommonToast;

import listener.AlbumActivityBase;

public class CommentAvatarClickListener implements android.view.View.OnClickListener
    {
        public final AlbumCommentAdapter adapter;
        public final int position;

        public CommentAvatarClickListener(AlbumCommentAdapter adapter, int position)
        {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v)
        {
            AlbumActivityBase albumActivityBase = this.adapter.host;
            int position = this.position;
            AlbumThumbCommentDetailActivity activity = (AlbumThumbCommentDetailActivity) albumActivityBase;
            // Positions past the end of the activity's list are ignored, so a stale listener does
            // nothing.
            if ((activity.comments != null) && (activity.comments.size() > position))
            {
                CommonToast.openUserPage(activity, activity.comments.get(position).userId);
            }
        }
    }
