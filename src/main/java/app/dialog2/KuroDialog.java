/*
 * Dialog that adjusts its own window around the framework show call. The window gets flag 8 first;
 * when the context leads to a KuroActivity, system bars are hidden through an insets controller;
 * then super.show() runs and flag 8 is cleared. Any other host leaves the bars as they are.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import app.audio3.ExtensionsKt;
import com.daldatia.page.kuro.KuroActivity;
import androidx.core.view.WindowInsetsControllerCompat;

public final class KuroDialog extends Dialog {
    public KuroDialog(Context context, int style) {
        super(context, style);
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

        if (activity instanceof KuroActivity) {
            kuroActivity = (KuroActivity) activity;
        }
        // The controller works on this dialog's window and decor view, not on the activity's
        // window.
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
