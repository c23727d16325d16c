/*
 * Background task for the comment detail screen that calls likePhoto on the photo repository and
 * turns the result into a Message code for the activity's result handler. The progress bar is
 * shown before the work starts. The repository is created on first need and kept on the activity.
 * On completion, loading is dismissed and the message handled only if the screen is not destroyed.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import com.lorvevo.app.kge.me.activity.AlbumThumbCommentDetailActivity;

import app.exception.DataException;
import app.exception.NetworkException;
import app.photo.PhotoRepository;

public class ThumbCommentRemoveTask extends AsyncTask<Void, Void, Message> {

    public final AlbumThumbCommentDetailActivity activity;

    public ThumbCommentRemoveTask(AlbumThumbCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Message doInBackground(Void... voids) {
        Message message = Message.obtain();
        // Default code for any result other than 0 or 5; e.g. a result of 2 leaves -1000.
        message.what = -1000;
        if (activity.commentManager == null) {
            activity.commentManager = new PhotoRepository();
        }
        try {
            int res = activity.commentManager.likePhoto(activity.album.photoId, activity.currentUserId, activity.album);
            if (res == 0) {
                message.what = 12;
            } else if (res == 5) {
                message.what = 14;
            }
        } catch (DataException e) {
            e.printStackTrace();
            message.what = 13;
        } catch (NetworkException e) {
            e.printStackTrace();
            message.what = -1;
        }
        return message;
    }

    @Override
    public void onPostExecute(Message msg) {
        super.onPostExecute(msg);
        // A destroyed screen is skipped so the result never touches its views.
        if (!activity.destroyed) {
            activity.dismissLoading();
            AlbumThumbCommentDetailActivity.handleResult(activity, msg);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
