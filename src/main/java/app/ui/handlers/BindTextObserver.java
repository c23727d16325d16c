/*
 * Observes the device id and writes its text into a label on the setup screen each time the value
 * changes.
 */
package app.ui.handlers;

import androidx.lifecycle.Observer;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.me.activity.SetupActivity;

/**
 * 订阅swiss设备deviceid文字
 */
public class BindTextObserver implements Observer<Object> {

    public final SetupActivity activity;

    public BindTextObserver(SetupActivity activity) {
        this.activity = activity;
    }

    /**
     * Any object is accepted; its toString text is shown as is.
     */
    @Override
    public void onChanged(Object deviceId) {
        //Swiss deviceId改变
        activity.setTextOfView(R.id.swiss_bind_layout_tv4, deviceId.toString());
    }
}
