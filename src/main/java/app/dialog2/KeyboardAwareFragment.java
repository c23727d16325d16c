package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;

import kotlin.Lazy;
import kotlin.LazyKt;

public class KeyboardAwareFragment extends DialogFragment {
    /**
     * Resolved lazily; the value stays null if getContext() returns no context or the service has another
     * type.
     */
    public final Lazy inputMethodManager$delegate = LazyKt.lazy(() -> {
        Context context = getContext();
        Object systemService = context != null ? context.getSystemService("input_method") : null;
        return systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
    });

    // Bit 0 of the mask takes the focused view of the dialog
    public static void hideKeyboard(KeyboardAwareFragment fragment, View view, int i2, Object obj) {
        View view2 = (i2 & 1) != 0 ? null : view;
        // With bit 0 set and no dialog, a null token is passed and the call has no window to hide the
        // keyboard from.
        if ((i2 & 1) != 0 && fragment.getDialog() != null) {
            view2 = ((Dialog) fragment.getDialog()).getCurrentFocus();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) fragment.inputMethodManager$delegate.getValue();
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view2 != null ? view2.getWindowToken() : null, 0);
        }
    }
}
