/*
 * Click handler that hands control to the edit-group activity's exit confirmation instead of
 * finishing it directly.
 */
package listener;

import android.view.View;

import com.lorvevo.app.kge.talentspace.activity.UserSpaceEditGroupActivity;

/**
 * 编辑分组变化点击事件监听器
 */
public class GroupSettingsListener implements View.OnClickListener {

	public final UserSpaceEditGroupActivity activity;

	public GroupSettingsListener(UserSpaceEditGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmExit();
	}
	
}
