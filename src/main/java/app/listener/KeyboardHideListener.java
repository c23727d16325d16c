/*
 * Click listener that hides the soft keyboard and then closes the report input screen.
 */
package app.listener;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorvevo.app.kge.activity.ReportInputActivity;

public class KeyboardHideListener implements View.OnClickListener {
    public final ReportInputActivity activity;

    public KeyboardHideListener(ReportInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The input method manager is fetched lazily and cached on the activity, where
        // ShowKeyboardTask shares it, so whichever of the two runs first creates it.
        if (this.activity.inputMethodManager == null) {
            this.activity.inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
        }
        this.activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // finish comes after the hide call, so the keyboard is dismissed before the screen goes
        // away.
        this.activity.finish();
    }
}
