/*
 * Click handler that opens the settings activity on its VIP page with a plain startActivity, so no
 * result callback runs when that page closes.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.setting.SettingKey;

import com.daldatia.page.setting.SettingActivity;
import com.lorvevo.app.kge.me.activity.SetupActivity;

public final class SetupVipClickListener implements View.OnClickListener {

    public final SetupActivity activity;

    public SetupVipClickListener(SetupActivity setupActivity) {
        this.activity = setupActivity;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        SettingKey key = SettingKey.VIP_FLAG;
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("setting", key);
        context.startActivity(intent);
    }
}
