package app.karaoke;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.audio3.Utils;
import app.dialog2.BaseDialogFragment2;
import app.ui.IndicatorView;

import com.lorvevo.app.kge.R;

/**
 * Shows the sound effect hint once the room karaoke screen's settings dialog is dismissed; owner
 * is the room's KaraokeFragment or the compere's KaraokeLinkMicFragment. (R8 had merged the LINE
 * SDK's token verify call into this class: that half is LineTokenVerifyCall.)
 */
public final class TokenVerifyCallback implements BaseDialogFragment2.DismissListener {
    public final Object owner;

    public TokenVerifyCallback(Object obj) {
        this.owner = obj;
    }

    @Override
    public void onFragmentDismissed(DialogFragment dialogFragment) {
        Fragment fragment;
        fragment = (Fragment) this.owner;
        int index = KaraokeFragment.DEFAULT_INDEX2;
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // Flag 32 marks the hint as already shown, so it appears at most once per flag state.
            if (IndicatorView.isIndicatorFlagSet(32)) {
                return;
            }
            // The flag is set only when show() reports success, so a failed show is retried on the
            // next dismissal.
            if (IndicatorView.show(activity, (int) R.string.interactive_sound_effect_10, 3, 81, Utils.dpToPx(activity, 21.0f), 0, 0, Utils.dpToPx(activity, 45.0f), 0)) {
                IndicatorView.setIndicator(32);
            }
        }
    }
}
