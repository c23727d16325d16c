/*
 * Loads a photo's details for the comment detail screen on a background thread. It fills a fresh
 * AlbumPhoto that getPhotoInfo writes into, then passes the outcome to the activity's static
 * handleResult unless the activity was destroyed.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.os.Message;

import app.photo.PhotoRepository;

import com.lorvevo.app.kge.me.activity.AlbumThumbCommentDetailActivity;

import album.AlbumPhoto;
import app.exception.DataException;
import app.exception.NetworkException;

public class AlbumThumbCommentLoadTask extends AsyncTask<Void, Void, Message> {

    public final AlbumThumbCommentDetailActivity activity;

    public AlbumThumbCommentLoadTask(AlbumThumbCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Message doInBackground(Void... params) {

        Message message = Message.obtain();
        message.what = -1000;
        // Created here on first use and stored, so the comment list task can reuse it.
        if (activity.commentManager == null) {
            activity.commentManager = new PhotoRepository();
        }
        try {
            AlbumPhoto album = new AlbumPhoto();
            int result = activity.commentManager.getPhotoInfo(activity.albumId, activity.currentUserId, album);
            // Result 0 gives what 0 with the filled photo in obj, result 1 gives 1, and every
            // other result or a DataException gives 2. A NetworkException gives -1, so what is
            // always overwritten before returning.
            if (result == 0) {
                message.what = 0;
                message.obj = album;
            } else if (result == 1) {
                message.what = 1;
            } else {
                message.what = 2;
            }
        } catch (DataException e) {
            e.printStackTrace();
            message.what = 2;

        } catch (NetworkException e) {
            e.printStackTrace();
            message.what = -1;
        }
        return message;
    }

    @Override
    public void onPostExecute(Message message) {
        super.onPostExecute(message);
        if (!activity.destroyed) {
            activity.dismissLoading();

            AlbumThumbCommentDetailActivity.handleResult(activity, message);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
