package app.dialog3;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import app.ads.AltReportClient;
import app.ads.PageApiClient;
import app.audio3.Toaster;
import app.data.BaseSongInfo;
import app.exception.NetworkException;
import app.widget.InputPopup;

/**
 * Reports a recording, a user, a comment or a photo. The user writes the reason in an input popup;
 * the report travels as a song record whose name holds that text (as ReportInputActivity sends
 * it). Mode 3 sends through the page API, the other modes through the report API; after a sent
 * report the callback, where one is given, gets the reason.
 */
public class ReportController {
    public final Activity activity;
    /** 0 a played song, 1 a feed recording, 2 a shared recording, 3 a user's content. */
    public int mode;
    public ReportCallback callback;
    public String reporterId;
    public String targetId;
    public int targetType;
    public int reasonType;
    public String recordId;
    public String shareId;
    public String content;
    public String contentId;

    public interface ReportCallback {
        void onResult(String reason);
    }

    /** Holds the report being written while the input popup is open. */
    public static class SongNameCallback extends InputPopup.BaseInputCallback {
        public final ReportController controller;
        public final BaseSongInfo song;

        public SongNameCallback(ReportController controller, BaseSongInfo song) {
            this.controller = controller;
            this.song = song;
        }
    }

    public ReportController(Activity activity) {
        this.activity = activity;
    }

    /** Reports a recording by its record and share ids. */
    public void startReport(String userId, int mode, String recordId, String shareId, ReportCallback callback) {
        this.mode = mode;
        this.reporterId = userId;
        this.recordId = recordId;
        this.shareId = shareId;
        this.callback = callback;
        showReportOptions();
    }

    /** Reports a user or what a user wrote (a comment, a photo): mode 3. */
    public void setReportInfo(String reporterId, String targetId, int targetType, int reasonType,
                              String recordId, String shareId, String content, String contentId) {
        this.mode = 3;
        this.reporterId = reporterId;
        this.targetId = targetId;
        this.targetType = targetType;
        this.reasonType = reasonType;
        this.recordId = recordId;
        this.shareId = shareId;
        this.content = content;
        this.contentId = contentId;
    }

    /** Opens the popup in which the user writes the reason; its submit sends the report. */
    public void showReportOptions() {
        BaseSongInfo song = new BaseSongInfo();
        song.recordId = recordId;
        song.songId = contentId != null ? contentId : shareId;
        song.singer = targetId != null ? targetId : reporterId;
        song.songType = targetType;
        song.songName = content;
        View root = activity.getWindow().getDecorView();
        InputPopup popup = new InputPopup(activity, root, activity.getString(R.string.editText_reason_str));
        popup.callback = new SongNameCallback(this, song);
        popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    public void onSent(BaseSongInfo song, boolean sent) {
        if (sent) {
            Toaster.showSuccess(HeroApplication.instance, activity.getString(R.string.report_succ));
            if (callback != null) {
                callback.onResult(song.songName);
            }
        } else {
            Toaster.showError(HeroApplication.instance, activity.getString(R.string.report_fail));
        }
    }

    /** Sends a report through the page API. */
    public static class ReportSendTask extends AsyncTask<BaseSongInfo, Void, Boolean> {
        public final ReportController controller;
        public BaseSongInfo song;

        public ReportSendTask(ReportController controller) {
            this.controller = controller;
        }

        @Override
        public Boolean doInBackground(BaseSongInfo... songs) {
            song = songs[0];
            try {
                return new PageApiClient(1).report(song);
            } catch (NetworkException e) {
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean sent) {
            controller.onSent(song, sent);
        }
    }

    /** Sends a recording's report through the report API. */
    public class SongReportTask extends AsyncTask<Void, Void, Boolean> {
        public final BaseSongInfo song;

        public SongReportTask(BaseSongInfo song) {
            this.song = song;
        }

        @Override
        public Boolean doInBackground(Void... args) {
            try {
                return new AltReportClient().report(song);
            } catch (NetworkException e) {
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean sent) {
            onSent(song, sent);
        }
    }
}
