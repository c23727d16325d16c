/*
 * Submit handler that checks the repost text against empty and length rules and, if it passes,
 * starts the activity's repost task.
 */
package listener;

import android.view.View;

import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.talentspace.activity.TalentSpaceRepostActivity;

/**
 * 转发发布点击监听器
 */
public class RepostSubmitListener implements View.OnClickListener {

	public final TalentSpaceRepostActivity activity;

	public RepostSubmitListener(TalentSpaceRepostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = activity.inputEdit.getText().toString().trim();
		if (content == null || content.length() <= 0) {
			activity.showResultDialog(KuroAppUtils.getStringById(R.string.content_no_null));
			return;
		}
		// More than 140 trimmed characters is rejected, and exactly 140 passes.
		if (content.length() > 140) {
			activity.showResultDialog(KuroAppUtils.getStringById(R.string.content_execcd));
			return;
		}
		
		// Sends the untrimmed input even though the checks used trimmed text, together with the
		// comment checkbox state.
		activity.new RepostTask(activity.inputEdit.getText().toString(), activity.commentCheckBox.isChecked()).execute();
	}
	
}
