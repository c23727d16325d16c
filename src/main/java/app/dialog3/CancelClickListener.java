/*
 * Handles the cancel button of an action sheet: it reports the fixed code 6168 to the sheet's
 * listener, if any, then dismisses the sheet's dialog.
 */
package app.dialog3;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final ActionSheet owner;

    public CancelClickListener(ActionSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) owner.listener.onCount(6168);
        owner.dialog.dismiss();
    }
}
