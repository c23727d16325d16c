/*
 * On a tap of a comment's button, records that comment as the host activity's selection and opens
 * a comment menu variant chosen by who the current user is.
 */
package album.ui;

import android.view.View;

import com.lorvevo.app.kge.me.activity.AlbumThumbCommentDetailActivity;

import app.model4.AlbumComment;

import listener.AlbumActivityBase;

public class CommentLikeClickListener implements android.view.View.OnClickListener
    {
        public final AlbumCommentAdapter adapter;
        public final int position;

        public CommentLikeClickListener(AlbumCommentAdapter adapter, int position)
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
            // The index is stored before the bounds check, so an out-of-range tap still overwrites
            // the selection.
            activity.selectedCommentIndex = position;
            if ((activity.comments == null) || (activity.comments.size() <= activity.selectedCommentIndex))
            {
                return;
            }

            AlbumComment c = activity.comments.get(activity.selectedCommentIndex);

            // Authorship is tested first, so users get menu 0 on their own comment even when they
            // also own the album. Album owners get 1 on other people's comments, and everyone else
            // gets 2. currentUserId must be non-null here.
            if (activity.currentUserId.equals(c.userId))
            {
                activity.showCommentMenu(0);
            }
            else if (activity.currentUserId.equals(activity.album.ownerId))
            {
                activity.showCommentMenu(1);
            }
            else
            {
                activity.showCommentMenu(2);
            }
        }
    }
