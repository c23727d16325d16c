/*
 * Show listener bound to one InputDialog; the DialogInterface it receives is ignored. When
 * pendingFlag is set it makes the emoji panel visible if a controller exists; otherwise it posts a
 * DialogTask with argument 1 on the content view after 25 ms.
 */
package app.dialog2;

import android.content.DialogInterface;

import app.emoji.EmojiInputController;
import support.DialogTask;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final InputDialog dialog;

    public DialogShowListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        InputDialog inputDialog = this.dialog;
        if (inputDialog.pendingFlag) {
            EmojiInputController emojiController = inputDialog.emojiPopup;
            if (emojiController != null) {
                emojiController.setEmojiVisible(true);
            }
        } else {
            inputDialog.contentView.postDelayed(new DialogTask(inputDialog, 1), 25L);
        }
    }
}
