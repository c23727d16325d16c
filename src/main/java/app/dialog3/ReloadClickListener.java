/*
 * Click handler set on the loading text after a gift load fails; each tap starts a new LoadTask
 * for the same VelveRaDialog.
 */
package app.dialog3;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {
    public final VelveRaDialog dialog;

    public ReloadClickListener(VelveRaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        VelveRaDialog d = this.dialog;
        new LoadTask(d).execute();
    }
}
