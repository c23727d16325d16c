/*
 * Click handler that opens a RewardExplainDialog for an AdInfo. The first explanation entry
 * becomes the dialog title and the remaining entries, joined with newlines, become the message;
 * both are logged at debug level first.
 */
package app.store;

import android.view.View;

import app.audio3.Logger2;

public final class RewardExplainClickListener implements View.OnClickListener {
	public final StoreFragment fragment;
	public final AdInfo info;

	public RewardExplainClickListener(StoreFragment fragment, AdInfo info) {
		this.fragment = fragment;
		this.info = info;
	}

	@Override
	public final void onClick(View view) {
		StoreFragment fragment = this.fragment;
		AdInfo info = this.info;
		final int i = StoreFragment.DEFAULT_VALUE;
		String title = info.getFirstRewardExplain();
		String message = info.getRewardExplainText();
		Logger2.logDebug(fragment.TAG, title + "\nMessage:" + message);
		new RewardExplainDialog(title, message).showFromFragment(fragment);
	}
}
