package app.jalsara;

import android.view.View;

import app.store.ReceiveDiamondDialog;

/**
 * A dialog button's click, chosen by kind: 1 is ReceiveDiamondDialog's confirm, which closes the
 * dialog.
 */
public final class ViewClickAction implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            ((ReceiveDiamondDialog) target).dismissSafely();
        }
    }
}
