/*
 * RxJava completion action that runs the callback it was built with each time the stream
 * completes.
 */
package app.karaoke.accompaniment;

import io.reactivex.functions.Action;
import kotlin.jvm.functions.Function0;

public final class SavedCallbackRunnable implements Action {
    public final Function0 onSaved;

    public SavedCallbackRunnable(Function0 function0) {
        this.onSaved = function0;
    }

    @Override
    public final void run() {
        // The callback is invoked as it stands, with no null check.
        Function0 function0 = this.onSaved;
        function0.invoke();
    }
}
