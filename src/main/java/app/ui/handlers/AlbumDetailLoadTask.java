/*
 * Queries the score state of the photo shown in the album detail browser on a background thread
 * and turns the repository's result code into a Message. onPreExecute shows the progress layout
 * and doInBackground calls queryPhotoScore. onPostExecute hides loading and hands the Message to
 * the activity's static handleResultMessage, skipping both if the activity was destroyed
 * meanwhile.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import com.lorvevo.app.kge.me.activity.AlbumDetailBrowserActivity;

import app.photo.PhotoRepository;
import app.exception.DataException;
import app.exception.NetworkException;
import album.AlbumPhoto;

public class AlbumDetailLoadTask extends AsyncTask<Void, Void, Message> {

    public final AlbumDetailBrowserActivity activity;

    public AlbumDetailLoadTask(AlbumDetailBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public Message doInBackground(Void... params) {
        Message message = Message.obtain();
        message.what = -1000;
        // The repository is created lazily on the background thread and kept on the activity for
        // later tasks.
        if (activity.api == null) {
            activity.api = new PhotoRepository();
        }
        try {
            // currentIndex is read once so arg1 names the photo actually queried, even if the page
            // changes during the call; it must be a valid index into albums.
            int currentIndex = activity.currentIndex;
            AlbumPhoto photo = activity.albums.get(currentIndex);
            int result = activity.api.queryPhotoScore(photo.photoId, activity.loginUserId, photo);
            // Result 0 maps to 6, 3 to 8 and 4 to 9; any other code leaves what at -1000.
            if (result == 0) {
                message.what = 6;
                message.arg1 = currentIndex;
            } else if (result == 3) {
                message.what = 8;
                message.arg1 = currentIndex;
            } else if (result == 4) {
                message.what = 9;
            }
        } catch (DataException e) {
            e.printStackTrace();
            message.what = 7;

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

            AlbumDetailBrowserActivity.handleResultMessage(activity, message);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.progressLayout.setVisibility(View.VISIBLE);
    }
}
