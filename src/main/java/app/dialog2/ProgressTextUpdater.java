/*
 * Runnable that serves two unrelated targets chosen by kind. Kind 0 writes a
 * ProgressDialogFragment's current progress into its progressText. Any other kind copies a
 * PrivacyPolicyPanel's privacyPolicyChecked flag onto both check boxes of its binding. The target
 * is cast without a check, so it must match the kind.
 */
package app.dialog2;

import android.widget.TextView;

import app.privacy.PrivacyPolicyBinding;
import app.privacy.PrivacyPolicyPanel;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressTextUpdater implements Runnable {
    public final int kind;
    public final Object target;


    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) this.target;

                int initialProgress = ProgressDialogFragment.INITIAL_PROGRESS;
                Intrinsics.checkNotNullParameter(progressDialogFragment, "this$0");
                TextView textView3 = progressDialogFragment.progressText;
                // Returns without effect until bindViews has stored the TextView.
                if (textView3 == null) {
                    return;
                }

                // Shows the raw number, so progress 42 displays as "42" with no percent sign.
                textView3.setText(String.valueOf(progressDialogFragment.progress));
                return;

            default:
                PrivacyPolicyPanel panel = (PrivacyPolicyPanel) this.target;
                PrivacyPolicyBinding binding = panel.binding;

                boolean isPrivacyPolicyChecked = panel.privacyPolicyChecked;

                // Both boxes always get the same state, keeping them in step with the panel's
                // flag.
                binding.primaryCheck.setChecked(isPrivacyPolicyChecked);
                binding.secondaryCheck.setChecked(isPrivacyPolicyChecked);
                return;
        }
    }

    public ProgressTextUpdater(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
