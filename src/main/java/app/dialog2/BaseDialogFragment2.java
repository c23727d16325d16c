/*
 * Dialog fragment base that creates a KuroDialog, logs instead of throwing when showing or
 * dismissing fails, and extends into the display cutout once the activity exists. The showFrom
 * helpers pick a fragment manager and end in show with the class name as tag. Dismissal runs the
 * subclass hook, then the listener, then super.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.audio3.Logger2;
import app.audio3.NotchHelper;

public class BaseDialogFragment2 extends KeyboardAwareFragment {
    /**
     * Runtime class name, so it is also the fragment tag that showInManager passes.
     */
    public final String tag = getClass().getName();
    public DismissListener dismissListener;

    public interface DismissListener {
        void onFragmentDismissed(DialogFragment fragment);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog uses the fragment's theme, so the system-bar handling in KuroDialog applies here too.
        return new KuroDialog(requireContext(), getTheme());
    }

    @Override
    public void show(FragmentManager fragmentManager, String fragmentTag) {
        // With a null manager only a debug line is logged and nothing is shown.
        if (fragmentManager != null) {
            try {
                super.show(fragmentManager, fragmentTag);
            } catch (Exception e) {
                Logger2.logErrorWithThrowable(tag, "show: " + e.getLocalizedMessage(), e);
            }
        } else {
            Logger2.logDebug(tag, "show: FragmentManager can not be null.");
        }
    }

    public void dismissSafely() {
        try {
            // Exceptions are logged, not rethrown.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(tag, "dismiss: " + e.getLocalizedMessage(), e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NotchHelper.INSTANCE.extendIntoCutout(this);
    }

    public void showFromFragment(Fragment parent) {
        showInManager(parent.getChildFragmentManager());
    }

    public void showFromActivity(FragmentActivity activity) {
        showInManager(activity.getSupportFragmentManager());
    }

    public void showInManager(FragmentManager parent) {
        show(parent, getClass().getName());
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        onDismiss();
        if (this.dismissListener != null) {
            this.dismissListener.onFragmentDismissed(this);
        }
        super.onDismiss(dialog);
    }

    /**
     * Empty hook; since onDismiss(DialogInterface) is final, subclasses override this one instead.
     */
    public void onDismiss() {
    }
}
