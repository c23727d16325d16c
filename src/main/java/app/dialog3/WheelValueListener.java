/*
 * Click listener for the picker wheel that hands the tapped index to the wheel first and then,
 * when the dialog has a callback and items, reads the item at the wheel's current position.
 */
package app.dialog3;

import com.lorvevo.app.kge.wheel.widget.WheelView;

import app.wheellistener.WheelClickListener;

public class WheelValueListener implements WheelClickListener {
    public final WheelPickerDialog dialog;

    public WheelValueListener(WheelPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClicked(WheelView wheel, int index) {
        wheel.f(index, true);
        WheelPickerDialog wheelPickerDialog = this.dialog;
        if (wheelPickerDialog.callback != null && wheelPickerDialog.items != null) {
            // Read after the wheel call above, so the position reflects whatever that call
            // changed.
            int currentIntegralPosition = wheelPickerDialog.wheelView.getCurrentItem();
            String value = wheelPickerDialog.items[currentIntegralPosition];
        }
    }
}
