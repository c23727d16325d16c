/*
 * Switches InteractiveSoundEffectDialog between three panels as the radio selection changes:
 * input_group_01 shows the sound-effect view, input_group_02 the recreational sound-effect view,
 * and any other checked id the emoji input view. Each branch shows one view with visibility 0 and
 * hides the other two with 8, skipping any view the dialog returns as null.
 */
package app.dialog2;

import android.view.View;
import android.widget.RadioGroup;

import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

public final class ModeRadioListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * The dialog whose panels are toggled; every change reads the views afresh through its
     * getters.
     */
    public final InteractiveSoundEffectDialog dialog;

    public ModeRadioListener(InteractiveSoundEffectDialog interactiveSoundEffectDialog) {
        this.dialog = interactiveSoundEffectDialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        InteractiveSoundEffectDialog this$0 = this.dialog;
        int i = InteractiveSoundEffectDialog.ZERO_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Any id not listed, including the -1 a RadioGroup reports when its check is cleared,
        // selects the emoji panel.
        switch (checkedId) {
            case R.id.input_group_01:
                // The three branches differ only in which view ends up visible, so exactly one
                // panel shows after each change when all three exist.
                View inputEmojiView = this$0.getInputEmojiView();
                if (inputEmojiView != null) {
                    inputEmojiView.setVisibility(8);
                }
                View soundEffectView = this$0.getSoundEffectView();
                if (soundEffectView != null) {
                    soundEffectView.setVisibility(0);
                }
                View recreationalSoundEffectView = this$0.getRecreationalSoundEffectView();
                // A null view ends the branch early, but the two earlier views have already been
                // set by then.
                if (recreationalSoundEffectView == null) {
                    return;
                }
                recreationalSoundEffectView.setVisibility(8);
                return;
            case R.id.input_group_02:
                View inputEmojiView2 = this$0.getInputEmojiView();
                if (inputEmojiView2 != null) {
                    inputEmojiView2.setVisibility(8);
                }
                View soundEffectView2 = this$0.getSoundEffectView();
                if (soundEffectView2 != null) {
                    soundEffectView2.setVisibility(8);
                }
                View recreationalSoundEffectView2 = this$0.getRecreationalSoundEffectView();
                if (recreationalSoundEffectView2 == null) {
                    return;
                }
                recreationalSoundEffectView2.setVisibility(0);
                return;
            default:
                View inputEmojiView3 = this$0.getInputEmojiView();
                if (inputEmojiView3 != null) {
                    inputEmojiView3.setVisibility(0);
                }
                View soundEffectView3 = this$0.getSoundEffectView();
                if (soundEffectView3 != null) {
                    soundEffectView3.setVisibility(8);
                }
                View recreationalSoundEffectView3 = this$0.getRecreationalSoundEffectView();
                if (recreationalSoundEffectView3 == null) {
                    return;
                }
                recreationalSoundEffectView3.setVisibility(8);
                return;
        }
    }
}
