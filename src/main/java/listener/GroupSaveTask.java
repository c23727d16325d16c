/*
 * Background task that fetches the group list, stores it on the activity and in preferences, and
 * returns the outcome as a Message for the activity's static handler on the UI thread.
 */
package listener;

import android.os.AsyncTask;
import android.os.Message;

import app.album.GroupInfoService;
import app.exception.DataException;
import app.exception.NetworkException;

import com.lorvevo.app.kge.talentspace.activity.UserSpaceEditGroupActivity;

/**
 * 保存分组设置异步线程
 */
public class GroupSaveTask extends AsyncTask {

	public final UserSpaceEditGroupActivity activity;
	
	public GroupSaveTask(UserSpaceEditGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object doInBackground(Object... params) {
		Message msg = Message.obtain();
		// result codes: -1000 not finished, 0 success, 5 failure
		msg.what = -1000;
		try {
			// The activity field is replaced from the background thread before the same list is
			// saved to preferences.
			activity.existingGroups = GroupInfoService.getInstance().fetchGroups();
			GroupInfoService.getInstance().saveGroupsToPrefs(activity.existingGroups);
			// Reached only when both the fetch and the save complete without either listed
			// exception.
			msg.what = 0;
		} catch (NetworkException e) {
			msg.what = 5;
			e.printStackTrace();
		} catch (DataException e) {
			msg.what = 5;
			e.printStackTrace();
		}
		return msg;
	}
	
	@Override
	public void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Skips delivery once the activity is destroyed, so no UI update runs on a finished
		// screen.
		if (!activity.destroyed)
		UserSpaceEditGroupActivity.handleGroupMessage(activity, (Message) result);
	}
	
}
