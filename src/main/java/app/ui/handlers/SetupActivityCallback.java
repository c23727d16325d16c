/*
 * Handles the prompt held in activity.logoutDialog on the settings screen. Cancel only dismisses
 * the dialog, while confirm dismisses it, calls the presenter's loadConfig and then sets
 * settingsChanged.
 */
package app.ui.handlers;

import app.dialog3.PromptDialog;

import com.lorvevo.app.kge.me.activity.SetupActivity;

public class SetupActivityCallback implements PromptDialog.PromptListener {

    public final SetupActivity activity;

    public SetupActivityCallback(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(boolean isMoreOption) {
        activity.logoutDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        activity.logoutDialog.dismiss();
        activity.getPresenter4().loadConfig();
        activity.settingsChanged = true;
    }

    /**
     * Option toggles from the prompt are not acted on.
     */
    @Override
    public void onOption(int option, boolean isOn) {

    }
}
