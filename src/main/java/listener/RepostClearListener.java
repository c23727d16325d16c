/*
 * Click handler that empties the repost input of the given activity and resets its counter label
 * to the full 140-character allowance.
 */
package listener;

import android.view.View;

import com.lorvevo.app.kge.talentspace.activity.TalentSpaceRepostActivity;

/**
 * 转发清除点击监听器
 */
public class RepostClearListener implements View.OnClickListener {

	public final TalentSpaceRepostActivity activity;
	
	public RepostClearListener(TalentSpaceRepostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.inputEdit.setText("");
		activity.wordsLimitView.setText(Integer.toString(140));
	}

}
