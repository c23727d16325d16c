/*
 * One click listener serves two screens, chosen by caseId. Case 0 casts the target to
 * AchieveDialogFragment and dismisses it. Any other value casts it to EmojiInputController and
 * shows the keyboard while the emoji input is visible. Each target must match its case, or the
 * cast throws a ClassCastException.
 */
package app.achieve;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.emoji.EmojiInputController;

public final class ClickHandler implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public ClickHandler(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            default:
                // Every caseId other than 0 lands here, not only one chosen value.
                EmojiInputController emojiInputController = (EmojiInputController) this.target;
                Intrinsics.checkNotNullParameter(emojiInputController, "this$0");
                if (emojiInputController.isEmojiInputVisible()) {
                    emojiInputController.showKeyboard();
                }
                return;

            case 0:
                AchieveDialogFragment achieveDialogFragment = (AchieveDialogFragment) this.target;
                int i = AchieveDialogFragment.initialIndex;
                // Throws when the target is null, before any dismissal is tried.
                Intrinsics.checkNotNullParameter(achieveDialogFragment, "this$0");
                achieveDialogFragment.dismissSafely();
                return;
        }
    }
}
