/*
 * Snaps raw orientation angles to the nearest right angle and passes them to a callback. Angles
 * outside narrow windows around 0, 90, 180 and 270 are ignored, and an unknown orientation is
 * passed on as -1.
 */
package app.audio3;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OrientationMonitor extends android.view.OrientationEventListener {

    public final Function1<Integer, Unit> callback;

    public OrientationMonitor(Context context, Function1<? super Integer, Unit> callback) {
        super(context);
        this.callback = (Function1<Integer, Unit>) callback;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // stays -1 when the orientation is unknown
        int degree = -1;
        if (orientation != ORIENTATION_UNKNOWN) {
            // Covers 351 to 359 and 0 to 9; exactly 10 and 350 fall in no window and are dropped.
            if (orientation > 350 || orientation < 10) {
                degree = 0;
            } else if (orientation >= 81 && orientation < 100) {
                degree = 90;
            } else if (orientation >= 171 && orientation < 190) {
                degree = 180;
            } else if (orientation >= 261 && orientation < 280) {
                degree = 270;
            } else {
                // Angles between windows produce no callback, so the last value reported stays in
                // effect.
                return;
            }
        }
        callback.invoke(degree);
    }
}
