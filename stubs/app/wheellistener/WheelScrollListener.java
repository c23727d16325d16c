package app.wheellistener;

import com.lorvevo.app.kge.wheel.widget.WheelView;

/** The android-wheel scroll listener under the app's package (see WheelView). */
public interface WheelScrollListener {
    void onScrollStarted(WheelView wheel);

    void onScrollEnded(WheelView wheel);
}
