/*
 * Change listener for the picker wheel that does nothing when the selected index changes; the
 * dialog argument is ignored.
 */
package app.dialog3;

import com.lorvevo.app.kge.wheel.widget.WheelView;

import app.wheellistener.WheelChangeListener;

public class WheelChangeNoOpListener implements WheelChangeListener {

    public WheelChangeNoOpListener(WheelPickerDialog dialog) {
    }

    @Override
    public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
    }
}
