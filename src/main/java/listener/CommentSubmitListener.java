/*
 * Submit handler that checks the comment text against empty and length rules and, if it passes,
 * starts the activity's send task.
 */
package listener;

import android.view.View;

import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.talentspace.activity.TalentSpaceAddAndReplyCommentActivity;

/**
 * 评论发布点击监听器
 */
public class CommentSubmitListener implements View.OnClickListener {

	public final TalentSpaceAddAndReplyCommentActivity activity;
	
	public CommentSubmitListener(TalentSpaceAddAndReplyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = activity.inputEdit.getText().toString().trim();
		if (content == null || content.length() <= 0) {
			activity.showResultDialog(KuroAppUtils.getStringById(R.string.content_no_null));
			return;
		}
		// Counts trimmed characters, so more than 140 is rejected and exactly 140 is accepted.
		if (content.length() > 140) {
			activity.showResultDialog(KuroAppUtils.getStringById(R.string.content_execcd));
			return;
		}
		// The checks used trimmed text, but the task gets the untrimmed input, so "  hi  " passes
		// as length 2 and is sent with its spaces, along with the repost checkbox state.
		activity.new SendCommentTask(activity.inputEdit.getText().toString(), activity.repostCheckBox.isChecked()).execute();
	}

}
