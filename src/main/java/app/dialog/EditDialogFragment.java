/*
 * Hosts a KaraokeFragment inside a non-cancelable, centered dialog and, when the dialog closes,
 * updates the model of the PlaybackArgs held in callback according to the "applied" and "end_line"
 * arguments. onCreateView inflates the frame once and adds the child fragment with this fragment's
 * own arguments. onStart sizes the window against the display, and onDismiss reads the arguments
 * back.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.audio3.Toaster;
import app.audio3.Utils;
import app.dialog2.KuroDialog;
import com.daldatia.page.kuro.karaoke.excerpt.karaoke.KaraokeFragment;
import com.daldatia.page.kuro.karaoke.normal.playback.PlaybackArgs;
import com.lorvevo.app.kge.R;

public class EditDialogFragment extends DialogFragment {
    /**
     * Declares no methods; onDismiss casts the callback to PlaybackArgs, so any other
     * implementation fails there.
     */
    public interface Callback {
    }

    public View contentView;
    public Callback callback;

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                Drawable dr = new ColorDrawable(Color.TRANSPARENT);
                window.setBackgroundDrawable(dr);

                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.dimAmount = 0.5f;
                wlp.gravity = Gravity.CENTER;

                Activity activity = getActivity();
                if (activity != null) {
                    DisplayMetrics dm = new DisplayMetrics();
                    activity.getWindowManager()
                            .getDefaultDisplay()
                            .getMetrics(dm);
                    // The window takes 90% of the display width and 80% of its height, truncated:
                    // a 1080 by 2340 display gives 972 by 1872. With no activity attached this is
                    // skipped and the default size stays.
                    window.setLayout
                            ((int) (dm.widthPixels * 0.9f),
                                    (int) (dm.heightPixels * 0.8f)
                            );
                }
            }
        }
        // Back presses and outside touches then do not close the dialog, so it has to be dismissed
        // from code.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new KuroDialog(requireContext(), getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so a re-created view returns the same frame without adding a second
        // KaraokeFragment.
        if (contentView == null) {
            contentView = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.fragment_frame, null);

            FragmentManager fm = getChildFragmentManager();
            Fragment f = new KaraokeFragment();
            // The child gets the same arguments this dialog was given.
            f.setArguments(getArguments());
            FragmentTransaction tran = fm.beginTransaction();
            tran.replace(R.id.content_fl,
                    f, KaraokeFragment.class.getName());
            tran.commit();
        }
        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.callback != null) {
            Bundle args = getArguments();
            // Missing arguments or a missing key count as not applied.
            boolean applied = args != null && args.getBoolean("applied", false);
            if (applied) {
                // end_line falls back to -1 when absent, and any negative value makes the range
                // end at secondIndex; end_line 12 gives firstIndex to 12.
                int end = args != null ? args.getInt("end_line", -1) : -1;
                PlaybackArgs ca = (PlaybackArgs) this.callback;
                ca.model.editAction =
                        Utils.orFlags(ca.model.editAction, 1);
                Toaster.showToastResource(
                        ca.model.getContext(), Toast.LENGTH_LONG, 1,
                        R.string.magic_edit_succ);
                // Both paths restore the default constraints and push state. Only the applied path
                // also flags editAction, shows the success toast and adds visible lines.
                ca.model.applyConstraints(ca.model.defaultConstraints);
                ca.model.pushStateToPresenter();

                ca.model.addVisibleLines(
                        ca.firstIndex,
                        end < 0 ? ca.secondIndex : end);
            } else {
                PlaybackArgs ca = (PlaybackArgs) this.callback;
                ca.model.applyConstraints(ca.model.defaultConstraints);
                ca.model.pushStateToPresenter();
            }
        }
    }
}
