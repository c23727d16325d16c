/*
 * Click handler set on the loading text after a network error; each tap starts a new LoadTask for
 * the same VelveRaDialog.
 */
package app.dialog3;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final VelveRaDialog dialog;

    public RetryClickListener(VelveRaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        VelveRaDialog d = this.dialog;
        new LoadTask(d).execute();
    }
}
