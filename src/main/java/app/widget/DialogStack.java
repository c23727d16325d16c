/*
 * Keeps one dialog of a stack visible at a time. Each dialog is registered under a string tag, the
 * tags form a Stack and a map holds the Dialog objects. show hides the current top before pushing
 * and showing the new dialog, dismiss removes a tag and re-shows whatever is then on top, and
 * dismissAll tears everything down. Every method that touches the two collections locks on this
 * instance, so stack and map change together. Exceptions from Dialog calls are logged and
 * swallowed so the bookkeeping still completes.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;

import com.lorvevo.app.kge.R;

import app.audio3.Logger2;
import app.audio3.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public final class DialogStack {
    /**
     * Holds the same tags as stack, since show, dismiss and dismissAll update both collections
     * together.
     */
    public Map<String, Dialog> dialogs = new HashMap<>();
    public Stack<String> stack = new Stack<>();

    public void dismiss(String str) {
        synchronized (this) {
            if (!Utils.isEmptyString(str)) {
                if (this.dialogs.containsKey(str)) {
                    try {
                        Dialog dialog = this.dialogs.get(str);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        Logger2.logDebug("k6.h", "dismiss.dismiss: " + e);
                    }
                    // The entry is dropped even if dismiss threw, so a failing dialog cannot block
                    // its tag; the tag may sit anywhere in the stack, not only on top.
                    this.dialogs.remove(str);
                    this.stack.remove(str);
                    // Example: after show("a") then show("b"), dismiss("b") leaves the stack as
                    // [a] and shows a again.
                    if (!this.stack.isEmpty()) {
                        String peek = this.stack.peek();
                        try {
                            Dialog dialog2 = this.dialogs.get(peek);
                            if (dialog2 != null) {
                                dialog2.show();
                            }
                        } catch (Exception e2) {
                            Logger2.logDebug("k6.h", "dismiss.show: " + e2);
                        }
                    }
                }
            }
        }
    }

    public void dismissAll() {
        synchronized (this) {
            int size = this.stack.size();
            // Dialogs are dismissed from the bottom of the stack upward, and none is re-shown.
            for (int i = 0; i < size; i++) {
                String str = this.stack.get(i);
                try {
                    Dialog dialog = this.dialogs.get(str);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    Logger2.logDebug("k6.h", "dismissAll.show: " + e);
                }
            }
            this.stack.clear();
            this.dialogs.clear();
        }
    }

    public void show(String str, Dialog dialog) {
        synchronized (this) {
            if (!Utils.isEmptyString(str)) {
                // A tag already on the stack is ignored, so showing the same tag twice neither
                // hides the top nor replaces the stored dialog.
                if (!Utils.isNull(dialog) && !this.stack.contains(str)) {
                    if (!this.stack.isEmpty()) {
                        String peek = this.stack.peek();
                        try {
                            Dialog dialog2 = this.dialogs.get(peek);
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        } catch (Exception e) {
                            Logger2.logDebug("k6.h", "show.dismiss: " + e);
                        }
                    }
                    this.stack.push(str);
                    this.dialogs.put(str, dialog);
                    try {
                        dialog.show();
                    } catch (Exception e2) {
                        Logger2.logDebug("k6.h", "show.show: " + e2);
                    }
                }
            }
        }
    }

    public void showLoading(Context context, String str, String str2) {
        if (context != null && str != null) {
            LoadingDialog loadingDialog = new LoadingDialog(context);
            // Falls back to the please_waiting string when no message is given; the message is
            // stored before show so LoadingDialog.onCreate can apply it.
            loadingDialog.updateMessage(Utils.isEmptyString(str2) ? context.getString(R.string.please_waiting) : str2);
            show(str, loadingDialog);
        }
    }
}
