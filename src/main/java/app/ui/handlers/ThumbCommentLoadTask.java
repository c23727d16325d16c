/*
 * Deletes, in the background, the comment at the activity's selectedCommentIndex through a lazily
 * created PhotoRepository, then dismisses loading and passes a code to
 * AlbumThumbCommentDetailActivity.handleResult: 19 when the delete returns 0, -1000 for any other
 * result or an invalid index, -1 for a network failure, 20 for a data error. arg1 carries the
 * index once the delete call returns.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.os.Message;

import app.model4.AlbumComment;

import app.photo.PhotoRepository;

import com.lorvevo.app.kge.me.activity.AlbumThumbCommentDetailActivity;

import app.exception.DataException;
import app.exception.NetworkException;

public class ThumbCommentLoadTask extends AsyncTask<Void, Void, Message> {

    public final AlbumThumbCommentDetailActivity activity;

    public ThumbCommentLoadTask(AlbumThumbCommentDetailActivity albumThumbCommentDetailActivity) {
        this.activity = albumThumbCommentDetailActivity;
    }

    @Override
    public Message doInBackground(Void... voidArr) {
        Message obtain = Message.obtain();
        // i starts at -1000 so a non-zero delete result is reported as -1000.
        int i = -1000;
        obtain.what = -1000;
        if (this.activity.commentManager == null) {
            this.activity.commentManager = new PhotoRepository();
        }
        try {
            int i2 = this.activity.selectedCommentIndex;
            // A negative index, a missing list or an index past the end skips the call, leaving
            // what at -1000 and arg1 at 0; index 5 with 5 comments is out of range.
            if (i2 >= 0 && this.activity.comments != null && this.activity.comments.size() > i2) {
                AlbumComment albumComment = this.activity.comments.get(i2);
                int deleteComment = this.activity.commentManager.deleteComment(albumComment.id);
                // arg1 is only set after deleteComment returns, so if it throws, arg1 stays 0.
                obtain.arg1 = i2;
                if (deleteComment == 0) {
                    i = 19;
                }
                obtain.what = i;
            }
        } catch (NetworkException e) {
            e.printStackTrace();
            obtain.what = -1;
        } catch (DataException e2) {
            e2.printStackTrace();
            // Code 20 separates a data error from the -1 network code for handleResult.
            obtain.what = 20;
        }
        return obtain;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Message message) {
        super.onPostExecute(message);
        if (!this.activity.destroyed) {
            this.activity.dismissLoading();
            AlbumThumbCommentDetailActivity albumThumbCommentDetailActivity = this.activity;
            AlbumThumbCommentDetailActivity.handleResult(albumThumbCommentDetailActivity, message);
        }
    }
}
