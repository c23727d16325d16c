/*
 * Runs on the UI thread to build and show a non-cancelable alert with DialogState's stored
 * message; its single OK button clears the shared builder so DialogState can show a later alert,
 * and finishes the given activity when finishOnClose is set.
 */
package app.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lorvevo.app.kge.R;

import app.util.AppUtils;

/**
 * 展示对话框
 */
public class ShowDialogTask implements Runnable {
    public final DialogState state;
    public final Activity activity;

    public ShowDialogTask(DialogState state, Activity activity) {
        this.state = state;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Setting builder right away marks the alert as open for showIfMatches.
        state.builder = new AlertDialog.Builder(activity);

        this.state.builder.setTitle(AppUtils.getStringById(R.string.dia_warm_prompt));

        this.state.builder.setMessage(this.state.message);

        // 设置按钮
        this.state.builder.setPositiveButton(AppUtils.getStringById(R.string.dia_ok_str),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 清空
                        state.builder = null;
                        // 关闭窗口
                        if (state.finishOnClose) {
                            activity.finish();
                        }
                    }
                });

        // Back and outside taps cannot close it, so closing goes through the OK handler that
        // clears builder.
        this.state.builder.setCancelable(false);
        this.state.builder.show();
    }
}
