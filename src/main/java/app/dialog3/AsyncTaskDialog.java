/*
 * Cancels every async task registered in the public tasks list when the dialog stops, then empties
 * the list, so work started for a closed dialog does not keep running.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public abstract class AsyncTaskDialog extends Dialog {
    public List<AsyncTask<?, ?, ?>> tasks = new ArrayList();

    @Override
    public void onStop() {
        super.onStop();
        // Null entries and tasks already cancelled are skipped; cancel(true) also interrupts a
        // task that is already running.
        for (AsyncTask<?, ?, ?> task : this.tasks) {
            if (task != null && !task.isCancelled()) {
                task.cancel(true);
            }
        }
        this.tasks.clear();
    }

    public AsyncTaskDialog(Context context, int i) {
        super(context, i);
    }
}
