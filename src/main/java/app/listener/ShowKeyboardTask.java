/*
 * Timer task for the report screen that opens the soft keyboard. It creates and caches the
 * activity's input method manager on first use, and KeyboardHideListener shares that manager.
 */
package app.listener;

import android.view.inputmethod.InputMethodManager;

import com.lorvevo.app.kge.activity.ReportInputActivity;

import java.util.TimerTask;

public class ShowKeyboardTask extends TimerTask {
    public final ReportInputActivity activity;

    public ShowKeyboardTask(ReportInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.inputMethodManager == null) {
            this.activity.inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
        }
        // It runs on the Timer's thread, not the main thread. toggleSoftInput flips the keyboard's
        // state rather than forcing it open.
        this.activity.inputMethodManager.toggleSoftInput(0, 2);
    }
}
