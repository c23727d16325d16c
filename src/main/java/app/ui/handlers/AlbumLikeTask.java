/*
 * Checks one album photo's status off the UI thread and hands the outcome to the album activity as
 * a Message. onPreExecute shows a cancelable loading dialog. doInBackground asks the shared photo
 * repository about the photo at position. onPostExecute closes the dialog and passes the message
 * to the activity's static handler, unless the activity is already destroyed.
 */
package app.ui.handlers;

import android.os.AsyncTask;
import android.os.Message;

import com.lorvevo.app.kge.me.activity.AlbumHomeActivity;

import app.dialog3.LoadingDialog;
import app.exception.NetworkException;
import app.photo.PhotoRepository;

public class AlbumLikeTask extends AsyncTask {

    public final AlbumHomeActivity activity;
    public final int position;

    public AlbumLikeTask(AlbumHomeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        Message message = Message.obtain();
        // -1000 stays as the code only if no branch below sets another one.
        message.what = -1000;

        // The repository is created lazily and stored on the activity, so other tasks that read
        // this field reuse the same instance.
        if (activity.photoRepository == null) {
            activity.photoRepository = new PhotoRepository();
        }

        try {
            int checkStatus = activity.photoRepository.checkPhotoStatus(activity.albums.get(position).photoId);
            // Status 0 gives code 6 with the position in arg1, so the handler knows which album
            // entry was checked. Any other status gives 7, and a network failure gives 2.
            if (checkStatus == 0) {
                message.what = 6;
                message.arg1 = position;
            } else {
                message.what = 7;
            }
        } catch (NetworkException e) {
            e.printStackTrace();
            message.what = 2;
        }

        return message;
    }

    @Override
    public void onPostExecute(Object object) {
        Message message = (Message) object;
        super.onPostExecute(message);
        // Once the activity is destroyed no UI work is done, so neither the dialog nor the
        // activity is touched after teardown.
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
                // Cancelling the dialog cancels this task, and AsyncTask then skips onPostExecute,
                // so the message is never handled.
                AlbumLikeTask.this.cancel(true);
            }
        });
    }
}
