/*
 * Observes connection state and shows the bind layout on the setup screen only when the Swiss
 * feature is enabled and the value equals the Connected state; otherwise the layout is hidden with
 * GONE, so it takes no space.
 */
package app.ui.handlers;

import android.view.View;

import androidx.lifecycle.Observer;

import app.audio3.ConnectionState;
import app.audio3.SwissUtil;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.me.activity.SetupActivity;

/**
 * 订阅swiss蓝牙连接状态
 */
public class BindLayoutObserver implements Observer<Object> {

    public final SetupActivity activity;

    public BindLayoutObserver(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object state) {
        // equals is called on the constant, so a null state yields false and hides the layout.
        boolean show = SwissUtil.INSTANCE.isSwissEnabled() && ConnectionState.Connected.equals(state);
        //Swiss蓝牙设备连接状态改变
        activity.viewDelegate.setVisibility(R.id.swiss_bind_layout, show ? View.VISIBLE : View.GONE);
    }
}
