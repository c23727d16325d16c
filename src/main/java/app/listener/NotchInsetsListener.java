/*
 * Window-insets listener, used through its single shared instance. It records the display cutout
 * in NotchHelper and saves a notch flag of 1 or 0 to preferences under KURO_NOTCH_DEVICE_P.
 */
package app.listener;

import android.view.View;
import android.view.WindowInsets;

import app.util.GamePrefs;

import app.audio3.NotchHelper;

public final class NotchInsetsListener implements View.OnApplyWindowInsetsListener {
    public static final NotchInsetsListener instance = new NotchInsetsListener();

    @Override
    public final WindowInsets onApplyWindowInsets(View anonymousParameter0, WindowInsets insets) {
        NotchHelper helper = NotchHelper.INSTANCE;
        // Remember the cutout and store whether the device has a notch
        int notch;
        if ((NotchHelper.displayCutout = insets.getDisplayCutout()) != null) {
            notch = 1;
        } else {
            notch = 0;
        }
        NotchHelper.hasNotch = notch != 0;
        GamePrefs.putInt2("KURO_NOTCH_DEVICE_P", notch);
        // The same insets are passed on unchanged; the listener only records them.
        return insets;
    }
}
