/*
 * Zero-argument function that fills a new DisplayMetrics from the default display of the given
 * window's WindowManager and returns it. BaseDialogFragment wraps it in a lazy, so it runs at most
 * once per sizing pass and only when a pixel size is needed.
 */
package app.dialog2;

import android.util.DisplayMetrics;
import android.view.Window;

import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class WindowMetricsFunction extends Lambda implements Function0 {
    public final Window window;

    @Override
    public Object invoke() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    public WindowMetricsFunction(Window window) {
        super(0);
        this.window = window;
    }
}
