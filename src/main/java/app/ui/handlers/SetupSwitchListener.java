/*
 * Forwards a switch toggle on the setup screen to its presenter as a status code: 1 when checked,
 * -1 when unchecked.
 */
package app.ui.handlers;

import android.widget.CompoundButton;

import com.daldatia.page.setup.SetupInterface.SetupPresenter;
import com.lorvevo.app.kge.me.activity.SetupActivity;

public class SetupSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SetupActivity activity;

    public SetupSwitchListener(SetupActivity activity) {
        this.activity = activity;
    }

    /**
     * The presenter is cast to the setup presenter type before the call.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
        ((SetupPresenter) activity.getPresenter4()).applyStatus(state ? 1 : -1);
    }
}
