/*
 * Sends a like for the photo shown in the album detail browser on a background thread and reports
 * the outcome as a Message. It follows the same steps as the score query: progress shown first, a
 * destroyed check afterwards, then the handleResultMessage hand-off. It also shares the activity's
 * lazily created PhotoRepository.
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

public class AlbumDetailRequestTask extends AsyncTask<Void, Void, Message> {

    public final AlbumDetailBrowserActivity activity;

    public AlbumDetailRequestTask(AlbumDetailBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public Message doInBackground(Void... params) {
        Message message = Message.obtain();
        message.what = -1000;
        if (activity.api == null) {
            activity.api = new PhotoRepository();
        }
        try {
            // The index is captured once so arg1 matches the photo that was liked.
            int currentIndex = activity.currentIndex;
            AlbumPhoto photo = activity.albums.get(currentIndex);
            int result = activity.api.likePhoto(photo.photoId, activity.loginUserId, photo);
            // Result 0 becomes 10 and result 5 becomes 12, both carrying the index. Other codes
            // stay at -1000, a DataException gives 11 and a NetworkException gives -1.
            if (result == 0) {
                message.what = 10;
                message.arg1 = currentIndex;
            } else if (result == 5) {
                message.what = 12;
                message.arg1 = currentIndex;
            }
        } catch (DataException e) {
            e.printStackTrace();
            message.what = 11;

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
