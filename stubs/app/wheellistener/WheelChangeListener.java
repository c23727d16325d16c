package app.wheellistener;

import com.lorvevo.app.kge.wheel.widget.WheelView;

/** The android-wheel change listener under the app's package (see WheelView). */
public interface WheelChangeListener {
    void onChanged(WheelView wheel, int oldIndex, int newIndex);
}
