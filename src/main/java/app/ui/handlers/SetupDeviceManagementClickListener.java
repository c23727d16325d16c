/*
 * Click handler that opens the settings activity on its device management page through the setup
 * activity's intent launcher, and registers a SetupFragmentResultListener so that when that page
 * returns, setProgressVisible is called again for the Swiss bind layout.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import app.setting.SettingKey;

import com.daldatia.page.setting.SettingActivity;
import com.lorvevo.app.kge.me.activity.SetupActivity;

public final class SetupDeviceManagementClickListener implements View.OnClickListener {

    public final SetupActivity activity;

    public SetupDeviceManagementClickListener(SetupActivity setupActivity) {
        this.activity = setupActivity;
    }

    @Override
    public final void onClick(View view) {
        SetupActivity setupActivity = this.activity;
        Intent intent = new Intent(setupActivity, SettingActivity.class);
        intent.putExtra("setting", SettingKey.DeviceManagement);
        setupActivity.getIntentLauncher().launch(intent, null, new SetupFragmentResultListener(setupActivity));
    }
}
