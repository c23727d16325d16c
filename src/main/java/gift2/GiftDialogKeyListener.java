/*
 * Routes back-key presses in a GiftDialog to its dismissKeypadOrClose(false).
 */
package gift2;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class GiftDialogKeyListener implements android.content.DialogInterface.OnKeyListener {
    public final GiftDialog dialog;

    public GiftDialogKeyListener(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface iface, int keyCode, KeyEvent event) {
        var dialog = this.dialog;

        // Short-circuiting means dismissKeypadOrClose runs only for back-key down events; key-up
        // events and other keys return false and pass on.
        var handle = keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && dialog.dismissKeypadOrClose(false);

        return handle;
    }
}
