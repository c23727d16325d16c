package app.wheellistener;

import com.lorvevo.app.kge.wheel.widget.WheelView;

/** The android-wheel item click listener under the app's package (see WheelView). */
public interface WheelClickListener {
    void onItemClicked(WheelView wheel, int index);
}
