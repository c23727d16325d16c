/*
 * Builds a dialog from the chorus download layout with pause and cancel buttons and handles their
 * clicks. Pressing pause starts a background thread that cancels the download store's current
 * downloader, and either button then dismisses the dialog. The constructor also creates a Handler
 * that turns message codes into dismissing the dialog plus a toast or a hand-off to
 * SongDownloadManager.
 */
package app.download;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import app.audio3.Toaster;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

public class DownloadDialog implements OnClickListener{
    
    public final Activity activity;
    public final View contentView;
    /**
     * Set in the constructor because the field always starts null there; dismissed by both buttons
     * and by the handler's codes.
     */
    public Dialog dialog;

    public DownloadDialog(Activity activity_) {
        // Bound to the looper of the thread running the constructor, so messages are handled on
        // that thread; unlisted codes are ignored.
        new Handler(){

            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 11:
                    dialog.dismiss();
                    Toaster.showFailure(HeroApplication.instance, KuroAppUtils.getStringById(R.string.get_data_fail));
                    break;
                case 0:
                    dialog.dismiss();
                    Toaster.showFailure(HeroApplication.instance, KuroAppUtils.getStringById(R.string.net_error));
                    break;
                case 1:
                    dialog.dismiss();
                    throw null;
                case 4:
                    dialog.dismiss();
                    Toaster.showError(HeroApplication.instance, KuroAppUtils.getStringById(R.string.song_down_fail));
                    break;
                case 5:
                    dialog.dismiss();
                    Toaster.showFailure(HeroApplication.instance, KuroAppUtils.getStringById(R.string.song_del));
                    break;
                case 6:
                    dialog.dismiss();
                    Toaster.showFailure(HeroApplication.instance, KuroAppUtils.getStringById(R.string.down_copyright_fail));
                    break;
                case 2:
                    dialog.dismiss();
                    Toaster.showFailure(HeroApplication.instance, KuroAppUtils.getStringById(R.string.chorus_down_fail_sd_no_exit));
                    break;
                case 3://不存在歌曲
                    dialog.dismiss();
                    Toaster.showFailure(HeroApplication.instance, KuroAppUtils.getStringById(R.string.song_no_exit));
                    break;
                case 7:
                    dialog.dismiss();
                    // Code 7 passes the whole message to SongDownloadManager instead of showing a
                    // toast here.
                    SongDownloadManager.getInstance().handleError(msg);
                    break;
                default:
                    break;
                }
            };   
        };
        activity=activity_;
        // Inflated with no parent; the dialog becomes its parent through setContentView below.
        contentView=activity.getLayoutInflater().inflate(R.layout.chorus_download_dialog,null);
        pauseButton=(Button) contentView.findViewById(R.id.pauseBtn);
        Button cancelButton=(Button) contentView.findViewById(R.id.cancelBtn);
        // Both buttons share this listener, and onClick tells them apart only by comparing the
        // clicked view with pauseButton.
        pauseButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        if(dialog==null){
            dialog=new Dialog(activity,R.style.myDialogTheme);
            dialog.setContentView(contentView);
        }
    }
    
    /**
     * Kept as a field, unlike the cancel button, because onClick needs it for the identity check.
     */
    public final Button pauseButton;

    public void onClick(View v)
    {
        if (v == this.pauseButton)
        {
            // onClick runs on the UI thread, so the cancel call is moved to a new thread to keep
            // it off that thread.
            ChorusDownloadStore store = ChorusDownloadStore.getInstance();
            // store.settings is the store's FileDownloader; CancelRunnable cancels it if it is
            // non-null.
            final CancelRunnable runs = new CancelRunnable(store, store.settings);
            final Thread thread = new Thread(runs);
            thread.start();
        }
        // Pause and cancel both close the dialog.
        if (this.dialog != null)
        {
            this.dialog.dismiss();
        }
    }
    
}
