/*
 * ProgressDialog with the same show sequence as KuroDialog: flag 8 is set on its window, bars are
 * hidden through an insets controller only when the context leads to a KuroActivity, and the flag
 * is cleared once super.show() returns.
 */
package app.dialog2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import app.audio3.ExtensionsKt;
import com.daldatia.page.kuro.KuroActivity;
import androidx.core.view.WindowInsetsControllerCompat;

public class KuroProgressDialog extends ProgressDialog {
    public KuroProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        KuroActivity kuroActivity = null;
        // Flag 8 (not focusable) is held only while the dialog is being shown
        Window window = getWindow();
        if (window != null) {
            window.addFlags(8);
        }
        Activity activity = ExtensionsKt.findActivity(getContext());

        // For any other activity, or none, kuroActivity stays null and the bar handling is
        // skipped.
        if (activity instanceof KuroActivity) {
            kuroActivity = (KuroActivity) activity;
        }
        if (kuroActivity != null) {
            Window window2 = getWindow();
            if (window2 != null) {
                View decorView = window2.getDecorView();
                WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window2, decorView);
                controller.hide(2);
                controller.setSystemBarsBehavior(2);
            }
        }
        super.show();
        Window window3 = getWindow();
        if (window3 != null) {
            window3.clearFlags(8);
        }
    }
}
