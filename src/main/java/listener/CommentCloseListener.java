/*
 * Close handler that hides the soft keyboard for the clicked view's window and then finishes the
 * comment activity.
 */
package listener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorvevo.app.kge.talentspace.activity.TalentSpaceAddAndReplyCommentActivity;

/**
 * 评论关闭点击监听器
 */
public class CommentCloseListener implements View.OnClickListener {

	public final TalentSpaceAddAndReplyCommentActivity activity;
	
	public CommentCloseListener(TalentSpaceAddAndReplyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The manager is fetched once and stored on the activity, so this listener and the
		// keyboard-showing task reuse the same instance.
		if (activity.inputMethodManager == null) {
			activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		activity.finish();
	}

}
