/*
 * Click listener whose mode picks the action: mode 0 casts the payload to a YouTubePlayer2 and
 * plays when the clicked view is selected, pausing otherwise; any other mode casts it to an
 * EmojiInputController.
 */
package app.karaoke.youtube;

import android.view.View;

import app.youtube.YouTubePlayer2;

import app.emoji.EmojiInputController;

import kotlin.jvm.internal.Intrinsics;

public final class ViewClickListener implements View.OnClickListener {

	public ViewClickListener(Object payload, int mode) {
		super();
		this.mode = mode;
		this.payload = payload;
	}
	public final int mode;
	public final Object payload;

	@Override
	public final void onClick(View view) {
		switch (mode) {
		case 0:
			YouTubePlayer2 youtube = (YouTubePlayer2) payload;
			Intrinsics.checkNotNullParameter(youtube, "$youtube");
			if (view.isSelected()) {
				youtube.play();
			} else {
				youtube.pause();
			}
			return;
		default:
			EmojiInputController emojiInputController = (EmojiInputController) payload;
			Intrinsics.checkNotNullParameter(emojiInputController, "this$0");
			// Does nothing while the emoji input is visible; otherwise schedules a hide after 250
			// ms.
			if (emojiInputController.isEmojiInputVisible()) {
				return;
			}
			emojiInputController.hideEmojiDelayed(250L);
		}
	}
}
