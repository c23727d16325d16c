/*
 * Timer task that obtains the repost activity's input method manager on first need and toggles the
 * soft keyboard from the timer's thread.
 */
package listener;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lorvevo.app.kge.talentspace.activity.TalentSpaceRepostActivity;

import java.util.TimerTask;

public class ShowRepostKeyboardTask extends TimerTask {

	public final TalentSpaceRepostActivity activity;

	public ShowRepostKeyboardTask(TalentSpaceRepostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.inputMethodManager == null) {
			activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// Acts as a toggle, not a forced show, so a keyboard that is already open would be closed.
		activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
}
