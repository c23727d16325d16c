/*
 * Scroll listener for a WheelPickerDialog's wheel; scroll start is ignored, and on scroll end the
 * current item is read only when the dialog has both a callback and items.
 */
package app.dialog3;

import com.lorvevo.app.kge.wheel.widget.WheelView;

import app.wheellistener.WheelScrollListener;

public class WheelScrollStateListener implements WheelScrollListener {
    public final WheelPickerDialog dialog;

    public WheelScrollStateListener(WheelPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollEnded(WheelView wheel) {
        WheelPickerDialog wheelPickerDialog = this.dialog;
        if (wheelPickerDialog.callback != null && wheelPickerDialog.items != null) {
            // The wheel position indexes items directly, so it must lie inside the array.
            int currentIntegralPosition = wheelPickerDialog.wheelView.getCurrentItem();
            String value = wheelPickerDialog.items[currentIntegralPosition];
        }
    }

    @Override
    public void onScrollStarted(WheelView wheel) {
    }
}
