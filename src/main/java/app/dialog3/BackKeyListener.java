/*
 * Handles the back key on an action sheet's dialog. On key release it reports the fixed code 6168
 * to the sheet's listener, if one is set, and dismisses the dialog. It returns false, so the key
 * event is not marked as consumed.
 */
package app.dialog3;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener implements DialogInterface.OnKeyListener {
    public final ActionSheet owner;

    public BackKeyListener(ActionSheet owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialogm, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (owner.listener != null) owner.listener.onCount(6168);
            dialogm.dismiss();
        }
        return false;
    }
}
