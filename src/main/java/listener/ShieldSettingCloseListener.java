/*
 * Click handler that only finishes the shield settings activity, with no confirmation or keyboard
 * handling.
 */
package listener;

import android.view.View;

import com.lorvevo.app.kge.talentspace.activity.ShieldSettingActivity;

public class ShieldSettingCloseListener implements View.OnClickListener {

	public final ShieldSettingActivity activity;
	
	public ShieldSettingCloseListener(ShieldSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
