/*
 * Text watcher that shows how many characters remain in the comment input, updating the activity's
 * counter label after each edit.
 */
package listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorvevo.app.kge.talentspace.activity.TalentSpaceAddAndReplyCommentActivity;

public class CommentCounterWatcher implements TextWatcher {

	public final TalentSpaceAddAndReplyCommentActivity activity;
	public CharSequence text;
	
	public CommentCounterWatcher(TalentSpaceAddAndReplyCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// TextWatcher calls onTextChanged before afterTextChanged, so this field is set by the
		// time the label is updated.
		text = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// remaining characters out of a 140 limit
		activity.wordsLimitTv.setText(Integer.toString(140 - text.length()));
	}

}
