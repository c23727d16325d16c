/*
 * Click handler that opens the settings activity on its gift guide page through the setup
 * activity's intent launcher, with a SetupActivityResultListener that refreshes the gift guide
 * state when that page returns.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import app.setting.SettingKey;

import com.daldatia.page.setting.SettingActivity;
import com.lorvevo.app.kge.me.activity.SetupActivity;

public final class SetupGiftGuideClickListener implements View.OnClickListener {

    public final SetupActivity activity;

    public SetupGiftGuideClickListener(SetupActivity setupActivity) {
        this.activity = setupActivity;
    }

    @Override
    public final void onClick(View view) {
        SetupActivity setupActivity = this.activity;
        Intent intent = new Intent(setupActivity, SettingActivity.class);
        intent.putExtra("setting", SettingKey.GIFT_GUIDE_FLAG);
        setupActivity.getIntentLauncher().launch(intent, null, new SetupActivityResultListener(setupActivity));
    }
}
