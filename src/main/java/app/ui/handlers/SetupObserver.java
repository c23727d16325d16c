/*
 * LiveData observer for the setup screen: for each emitted value, whose content is not read, it
 * marks settings as changed and then refreshes the logout button, the feature switches and the
 * bind email group, in that order.
 */
package app.ui.handlers;

import androidx.lifecycle.Observer;

import com.lorvevo.app.kge.me.activity.SetupActivity;

public class SetupObserver implements Observer<Integer> {

    public final SetupActivity activity;

    public SetupObserver(SetupActivity setupActivity) {
        this.activity = setupActivity;
    }

    @Override
    public void onChanged(Integer num) {
        this.activity.settingsChanged = true;
        this.activity.refreshLogoutButton();
        this.activity.applyFeatureSwitches();
        this.activity.refreshBindEmailGroup();
    }
}
