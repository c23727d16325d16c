/*
 * Maps a count callback result to an action on the edit-group activity.
 */
package listener;

import com.lorvevo.app.kge.talentspace.activity.UserSpaceEditGroupActivity;

import app.callback.CountCallback;

public class GroupEditResultListener implements CountCallback {

	public final UserSpaceEditGroupActivity activity;
	
	public GroupEditResultListener(UserSpaceEditGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCount(int result) {
		// 0 saves the edited groups, 1 closes the activity, and any other value is ignored.
		switch (result) {
			case 0:
				activity.saveGroups();
				break;
			case 1:
				activity.finish();
				break;
			default:
				break;
		}
	}
	
}
