/*
 * Click handler that empties the comment input of the given activity and resets its counter label
 * to the full 140-character allowance.
 */
package listener;

import android.view.View;

import com.lorvevo.app.kge.talentspace.activity.TalentSpaceAddAndReplyCommentActivity;

/**
 * 评论清除点击监听器
 */
public class CommentClearListener implements View.OnClickListener {

	public final TalentSpaceAddAndReplyCommentActivity activity;
	
	public CommentClearListener(TalentSpaceAddAndReplyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.inputEdit.setText("");
		activity.wordsLimitTv.setText(Integer.toString(140));
	}

}
