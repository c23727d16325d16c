/*
 * Fetches one page of comments for the activity's photo in the background and passes either the
 * list or a failure code to the comment detail activity's static handleResult. The page number
 * comes from startPage. The repository is created on first use and kept in commentManager, which
 * the photo info task also uses.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.os.Message;

import com.lorvevo.app.kge.me.activity.AlbumThumbCommentDetailActivity;

import java.util.List;

import app.exception.DataException;
import app.exception.NetworkException;
import app.photo.PhotoRepository;

public class AlbumThumbCommentListTask extends AsyncTask<Void, Void, Message> {

    public final AlbumThumbCommentDetailActivity activity;

    public AlbumThumbCommentListTask(AlbumThumbCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Message doInBackground(Void... params) {

        Message message = Message.obtain();
        message.what = -1000;
        if (activity.commentManager == null) {
            activity.commentManager = new PhotoRepository();
        }
        try {
            // activity.album must already be set, since its photoId selects the comments.
            List listData = activity.commentManager.getComments(activity.album.photoId, activity.startPage);
            // A null list is handled like a DataException, both giving what 4. A list gives 3 with
            // the list in obj, and a NetworkException gives -1.
            if (listData != null) {
                message.what = 3;
                message.obj = listData;
            } else {
                message.what = 4;
            }
        } catch (DataException e) {
            e.printStackTrace();
            message.what = 4;

        } catch (NetworkException e) {
            e.printStackTrace();
            message.what = -1;
        }
        return message;
    }

    @Override
    public void onPostExecute(Message message) {
        super.onPostExecute(message);
        // Results are dropped once the activity is destroyed, so a late callback never touches its
        // views.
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
