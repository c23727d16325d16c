/*
 * Asks, in the background, for the status of the activity's album photo and passes a code to
 * AlbumThumbCommentDetailActivity.handleResult after dismissing the loading indicator: 7 when the
 * status is 0, 8 for any other status, -1 on a network failure.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.os.Message;

import app.photo.PhotoRepository;

import com.lorvevo.app.kge.me.activity.AlbumThumbCommentDetailActivity;

import app.exception.NetworkException;

public class ThumbCommentCheckTask extends AsyncTask<Void, Void, Message> {

    public final AlbumThumbCommentDetailActivity activity;

    public ThumbCommentCheckTask(AlbumThumbCommentDetailActivity albumThumbCommentDetailActivity) {
        this.activity = albumThumbCommentDetailActivity;
    }

    @Override
    public Message doInBackground(Void... voidArr) {
        Message obtain = Message.obtain();
        obtain.what = -1000;
        // The repository is created lazily on the worker thread and stored on the activity for
        // reuse.
        if (this.activity.commentManager == null) {
            this.activity.commentManager = new PhotoRepository();
        }
        try {
            int checkPhotoStatus = this.activity.commentManager.checkPhotoStatus(this.activity.album.photoId);
            if (checkPhotoStatus == 0) {
                obtain.what = 7;
            } else {
                obtain.what = 8;
            }
        } catch (NetworkException networkException) {
            networkException.printStackTrace();
            obtain.what = -1;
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
        // After the activity is destroyed, neither the loading indicator nor handleResult is
        // touched.
        if (!this.activity.destroyed) {
            this.activity.dismissLoading();
            AlbumThumbCommentDetailActivity.handleResult(this.activity, message);
        }
    }
}
