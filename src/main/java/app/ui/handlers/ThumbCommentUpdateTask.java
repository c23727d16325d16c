/*
 * Background task for the comment detail screen that calls queryPhotoScore on the photo repository
 * and maps the result to a Message code for the activity's result handler. The progress bar is
 * shown before the work starts. The repository is created on first need and stored on the
 * activity. On completion, loading is dismissed and the message handled only while the screen is
 * not destroyed.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import com.lorvevo.app.kge.me.activity.AlbumThumbCommentDetailActivity;

import app.exception.DataException;
import app.exception.NetworkException;
import app.photo.PhotoRepository;

public class ThumbCommentUpdateTask extends AsyncTask<Void, Void, Message> {

    public final AlbumThumbCommentDetailActivity activity;

    public ThumbCommentUpdateTask(AlbumThumbCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Message doInBackground(Void... voids) {
        Message message = Message.obtain();
        message.what = -1000;
        if (activity.commentManager == null) {
            activity.commentManager = new PhotoRepository();
        }
        try {
            int res = activity.commentManager.queryPhotoScore(activity.album.photoId, activity.currentUserId, activity.album);
            // Result 0 maps to 9, 3 to 11 and 4 to 1; any other value keeps -1000. A data error
            // gives 10 and a network error gives -1.
            if (res == 0) {
                message.what = 9;
            } else if (res == 3) {
                message.what = 11;
            } else if (res == 4) {
                message.what = 1;
            }
        } catch (DataException e) {
            e.printStackTrace();
            message.what = 10;
        } catch (NetworkException e) {
            e.printStackTrace();
            message.what = -1;
        }
        return message;
    }

    @Override
    public void onPostExecute(Message msg) {
        super.onPostExecute(msg);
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
