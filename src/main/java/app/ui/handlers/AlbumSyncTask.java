/*
 * Sends the current album order to the server off the UI thread. doInBackground joins the photo
 * ids of activity.albums in list order and calls setPhotoOrder for the logged-in user. The loading
 * dialog, the destroyed check and the hand-off to the activity's static handler follow the same
 * pattern as the photo status task.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.os.Message;

import com.lorvevo.app.kge.me.activity.AlbumHomeActivity;

import app.dialog3.LoadingDialog;
import app.exception.DataException;
import app.exception.NetworkException;
import app.photo.PhotoRepository;

public class AlbumSyncTask extends AsyncTask {

    public final AlbumHomeActivity activity;

    public AlbumSyncTask(AlbumHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        Message message = Message.obtain();
        message.what = -1000;

        // Shares the lazily created repository on the activity with the other album tasks.
        if (activity.photoRepository == null) {
            activity.photoRepository = new PhotoRepository();
        }

        try {
            // Ids are joined with '|' and no trailing separator, so ids a, b, c give "a|b|c". A
            // null or empty album list gives an empty string, which is still sent.
            StringBuilder sb = new StringBuilder();
            if (activity.albums != null && activity.albums.size() > 0) {
                for (int i = 0; i < activity.albums.size(); i++) {
                    String photoId = activity.albums.get(i).photoId;
                    if (i == activity.albums.size() - 1) {
                        sb.append(photoId);
                    } else {
                        sb.append(photoId).append("|");
                    }
                }
            }

            int status = activity.photoRepository.setPhotoOrder(activity.loginUserId, sb.toString());
            // Status 0 becomes code 8 and anything else 9. Both exception types below map to code
            // 2, so the handler cannot tell a network failure from a data failure.
            if (status == 0) {
                message.what = 8;
            } else {
                message.what = 9;
            }
        } catch (NetworkException e) {
            e.printStackTrace();
            message.what = 2;
        } catch (DataException e) {
            e.printStackTrace();
            message.what = 2;
        }

        return message;
    }

    @Override
    public void onPostExecute(Object object) {
        Message message = (Message) object;
        super.onPostExecute(message);

        if (activity.destroyed) {
            return;
        }
        activity.dismissLoading();
        AlbumHomeActivity.handleActivityMessage(activity, message);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        activity.showLoading(new LoadingDialog.CancelListener() {
            @Override
            public void onCancel() {
                AlbumSyncTask.this.cancel(true);
            }
        });
    }
}
