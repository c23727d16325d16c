/*
 * Bundles two executors: a SerialExecutor wrapping the executor passed to the constructor, and
 * mainExecutor, which posts each command to a Handler bound to the main looper.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import taskexec.SerialExecutor;

public class MainExecutor implements TaskExecutor {

    public final SerialExecutor serialExecutor;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    };

    public MainExecutor(final Executor executor) {
        this.serialExecutor = new SerialExecutor(executor);
    }
}
