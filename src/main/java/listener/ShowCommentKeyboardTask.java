/*
 * Timer task that obtains the comment activity's input method manager on first need and toggles
 * the soft keyboard. It runs on the timer's thread, not the UI thread.
 */
package listener;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lorvevo.app.kge.talentspace.activity.TalentSpaceAddAndReplyCommentActivity;

import java.util.TimerTask;

public class ShowCommentKeyboardTask extends TimerTask {

	public final TalentSpaceAddAndReplyCommentActivity activity;

	public ShowCommentKeyboardTask(TalentSpaceAddAndReplyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.inputMethodManager == null) {
			activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// Toggling shows the keyboard when it is hidden and would hide it if it is already
		// visible, because HIDE_NOT_ALWAYS only governs the hiding case.
		activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
}
