/*
 * Text watcher that updates the repost activity's counter with the characters remaining out of 140
 * after each edit.
 */
package listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorvevo.app.kge.talentspace.activity.TalentSpaceRepostActivity;

public class RepostCounterWatcher implements TextWatcher {

	public final TalentSpaceRepostActivity activity;
	public CharSequence text;
	
	public RepostCounterWatcher(TalentSpaceRepostActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		text = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Counts trimmed text, matching the submit check: "  ab  " counts as 2 and shows 138.
		activity.wordsLimitView.setText(Integer.toString(140 - text.toString().trim().length()));
	}

}
