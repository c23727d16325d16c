/*
 * Registers a contract with an ActivityResultCaller at construction and routes results through
 * ResultDispatcher kind 0 back to this object's callback field. It must therefore be built before
 * the caller reaches STARTED. launch replaces the callback, so only the latest launch's callback
 * is called.
 */
package app.widget;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

public class ResultLauncher<I, O> {
    public ActivityResultCallback<O> callback;
    public final ActivityResultLauncher<I> launcher;

    public ResultLauncher(ActivityResultCaller caller, ActivityResultContract<I, O> contract) {
        ActivityResultLauncher<I> registered = caller.registerForActivityResult(contract, new ResultDispatcher(this, 0));
        this.launcher = registered;
    }

    public final void launch(I input, ActivityOptionsCompat options, ActivityResultCallback<O> callback) {
        this.callback = callback;
        this.launcher.launch(input, null);
    }
}
