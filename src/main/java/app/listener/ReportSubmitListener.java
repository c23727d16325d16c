/*
 * Submit button of the report form. It validates the trimmed text, builds the report's songName
 * from it, and picks a sending path by the activity's reportType. Type 1 runs ReportSendAltTask,
 * type 3 hands a ReportSubmitTask to addAsyncTask, and any other type runs ReportSendTask. A
 * validation failure shows a failure toast and sends nothing.
 */
package app.listener;

import android.view.View;

import app.util.CommonUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.activity.ReportInputActivity;
import com.lorvevo.app.kge.context.HeroApplication;

import app.audio3.Toaster;

import app.data.BaseSongInfo;

public class ReportSubmitListener implements View.OnClickListener {
    public final ReportInputActivity activity;

    public ReportSubmitListener(ReportInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String error;
        String inputContent = this.activity.inputEdit.getText().toString().trim();
        // An empty entry falls back to the song name already in reportInfo, so a blank form can
        // still pass when that name is set.
        if (inputContent == null || inputContent.length() <= 0) {
            BaseSongInfo reportInfo2 = this.activity.reportInfo;
            if (reportInfo2 != null) {
                inputContent = reportInfo2.songName;
            }
        }
        if (inputContent == null || inputContent.length() <= 0) {
            Toaster.showFailure(HeroApplication.instance, this.activity.getResources().getString(R.string.content_no_null));
            return;
        } else if (inputContent.length() > 70) {
            String prefix2 = String.format(CommonUtils.getStringById(R.string.content_execcd2), 70);
            Toaster.showFailure(HeroApplication.instance, prefix2);
            return;
        } else {
            BaseSongInfo reportInfo3 = this.activity.reportInfo;
            // Without reportInfo nothing is sent and no message is shown.
            if (reportInfo3 != null) {
                String audioPath = null;
                if (reportInfo3 != null) {
                    audioPath = reportInfo3.primaryLrcPath;
                }
                // When primaryLrcPath holds text, songName becomes the report_reason_str template
                // filled with the input and that path; otherwise songName is just the input.
                if (audioPath == null || audioPath.trim().length() <= 0) {
                    this.activity.reportInfo.songName = inputContent;
                } else {
                    this.activity.reportInfo.songName = String.format(CommonUtils.getStringById(R.string.report_reason_str), inputContent, this.activity.reportInfo.primaryLrcPath);
                }
                if (this.activity.reportType == 1) {
                    this.activity.new ReportSendAltTask().execute(new Object[0]);
                } else if (this.activity.reportType == 3) {
                    if (this.activity.reportInfo != null) {
                        // Type 3 rereads the raw input instead of the validated text. An entry
                        // left blank, which passed above through the song-name fallback, therefore
                        // stops here with the enter-content error.
                        String reportContent = this.activity.inputEdit.getText().toString();
                        if (reportContent == null || reportContent.trim().length() <= 0) {
                            error = CommonUtils.getStringById(R.string.enter_report_content);
                            Toaster.showError(HeroApplication.instance, error);
                        } else {
                            // ReportSubmitTask sends this raw content along with reportInfo's
                            // songId and singer.
                            this.activity.addAsyncTask(new ReportSubmitTask(this.activity, reportContent));
                        }
                    } else {
                        error = this.activity.getResources().getString(R.string.report_fail);
                        Toaster.showError(HeroApplication.instance, error);
                    }
                } else {
                    this.activity.new ReportSendTask().execute(new Object[0]);
                }
            }
        }
    }
}
