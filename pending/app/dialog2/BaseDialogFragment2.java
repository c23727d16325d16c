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
    public final String tag = getClass().getName();
    public DismissListener dismissListener;

    public interface DismissListener {
        void onFragmentDismissed(DialogFragment fragment);
    }

    @Override
    public Dialog Q4(Bundle savedInstanceState) {
        // The dialog uses the d1 style, so the system-bar handling in KuroDialog applies here too.
        return new KuroDialog(d4(), d1);
    }

    @Override
    public void V4(FragmentManager fragmentManager, String fragmentTag) {
        // A null manager is only logged, and errors thrown while showing are caught and logged
        // instead of crashing.
        if (fragmentManager != null) {
            try {
                super.V4(fragmentManager, fragmentTag);
            } catch (Exception e) {
                Logger2.error(tag, "show: " + e.getLocalizedMessage(), e);
            }
        } else {
            Logger2.debug(tag, "show: FragmentManager can not be null.");
        }
    }

    public void dismissSafely() {
        try {
            // Errors while dismissing are caught and logged, for example when the fragment is
            // already gone.
            P4(true, false);
        } catch (Exception e) {
            Logger2.error(tag, "dismiss: " + e.getLocalizedMessage(), e);
        }
    }

    @Override
    public void a3(Bundle savedInstanceState) {
        super.a3(savedInstanceState);
        NotchHelper.instance.extendIntoCutout(this);
    }

    public void showFromFragment(Fragment parent) {
        showInManager(parent.getChildFragmentManager());
    }

    public void showFromActivity(FragmentActivity activity) {
        showInManager(activity.getSupportFragmentManager());
    }

    public void showInManager(FragmentManager parent) {
        // The class name is the tag, so each subclass has at most one tag per manager.
        V4(parent, getClass().getName());
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The subclass hook and then the external listener run before the framework's own
        // dismissal.
        onDismiss();
        if (this.dismissListener != null) {
            this.dismissListener.onFragmentDismissed(this);
        }
        super.onDismiss(dialog);
    }

    public void onDismiss() {
    }
}
