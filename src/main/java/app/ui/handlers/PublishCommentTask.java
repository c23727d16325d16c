/*
 * Posts a comment on a photo in the background and reports the outcome on the main thread. The
 * worker creates the activity's PhotoRepository if needed, calls submitComment with the activity's
 * user and photo ids, maps the result to a Message code and clears the activity's sending flag in
 * every case. The main thread hides the progress view and shows a toast per code; on success it
 * returns RESULT_OK with one added comment and the photo position, then finishes the activity.
 */
package app.ui.handlers;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;

import app.audio3.Toaster;

import app.photo.PhotoRepository;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.me.activity.AlbumPictureCommentActivity;

import app.exception.DataException;
import app.exception.NetworkException;

public class PublishCommentTask extends AsyncTask<Void, Void, Message> {

    public final AlbumPictureCommentActivity activity;

    public final String comment;

    public PublishCommentTask(AlbumPictureCommentActivity albumPictureCommentActivity, String str) {
        this.activity = albumPictureCommentActivity;
        this.comment = str;
    }

    @Override
    public Message doInBackground(Void... voidArr) {
        Message obtain = Message.obtain();
        obtain.what = -1000;
        try {
            if (this.activity.mHolder == null) {
                // The repository is created lazily and stored on the activity, so later calls
                // reuse it.
                this.activity.mHolder = new PhotoRepository();
            }
            int submitComment = this.activity.mHolder.submitComment(this.activity.userId, this.activity.photoId, this.comment);
            // Server result 0 maps to code 0 and 4 to code 2; any other result leaves -1000, which
            // onPostExecute answers only by hiding the progress view.
            if (submitComment == 0) {
                obtain.what = 0;
            } else if (submitComment == 4) {
                obtain.what = 2;
            }
        } catch (DataException e) {
            e.printStackTrace();
            // A data error gives code 1, the failure toast; a network error gives -1, the network
            // toast.
            obtain.what = 1;
        } catch (NetworkException e2) {
            e2.printStackTrace();
            obtain.what = -1;
        } finally {
            // sending is cleared on the worker thread on every outcome, before onPostExecute runs.
            this.activity.sending = false;
        }
        return obtain;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // 0 is View.VISIBLE; the view is hidden again only when a non-null message arrives while
        // the activity is alive.
        this.activity.progressView.setVisibility(0);
    }

    @Override
    public void onPostExecute(Message message) {
        String string;
        super.onPostExecute(message);
        if (!this.activity.destroyed) {
            int i = AlbumPictureCommentActivity.DEFAULT_VALUE;
            if (message != null) {
                this.activity.progressView.setVisibility(8);
                switch (message.what) {
                    case -1:
                        string = this.activity.getResources().getString(R.string.net_error);
                        Toaster.showFailure(HeroApplication.instance, string);
                        return;
                    case 0:
                        string = this.activity.getResources().getString(R.string.publish_comment_succ);
                        Toaster.showSuccess(HeroApplication.instance, string);
                        Intent intent = new Intent();
                        // The result extras carry an added count of 1 and the photo's position; -1
                        // is Activity.RESULT_OK.
                        intent.putExtra("add_comment_count", 1);
                        intent.putExtra("photo_pos", this.activity.photoPos);
                        this.activity.setResult(-1, intent);
                        this.activity.finish();
                        return;
                    case 1:
                        string = this.activity.getResources().getString(R.string.publish_comment_fail);
                        Toaster.showError(HeroApplication.instance, string);
                        return;
                    case 2:
                        string = this.activity.getResources().getString(R.string.photo_not_found);
                        Toaster.showError(HeroApplication.instance, string);
                        return;
                    // -1000 and any other code show no toast.
                    default:
                        return;
                }
            }
        }
    }
}
