/*
 * Close handler that hides the soft keyboard for the clicked view's window and then finishes the
 * repost activity.
 */
package listener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorvevo.app.kge.talentspace.activity.TalentSpaceRepostActivity;

/**
 * 转发关闭点击监听器
 */
public class RepostCloseListener implements View.OnClickListener {

	public final TalentSpaceRepostActivity activity;
	
	public RepostCloseListener(TalentSpaceRepostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The manager is fetched once and cached on the activity, where the repost keyboard task
		// also reads it.
		if (activity.inputMethodManager == null) {
			activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		activity.finish();
	}

}
