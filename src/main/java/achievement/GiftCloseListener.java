/*
 * Dismisses the given GiftPopDialog when clicked; GiftPopDialog attaches it to its close button.
 */
package achievement;

import android.view.View;

public final class GiftCloseListener implements View.OnClickListener{

    public final GiftPopDialog dialog;

    public GiftCloseListener(final GiftPopDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        dialog.dismiss();
    }

}
