/*
 * Callable base for audio workers with a shared state field: 0 runs, 1 pauses, 2 stops. pause2 and
 * stop3 change state and call wakeWorker so a blocked loop notices. stop3 then waits up to 100 ms
 * on stopTask, cancels it on timeout, and finally calls onStopped. syncLock, syncOwner and
 * syncWaiting let a player block until a recorder notifies it.
 */
package app.audio2;

import app.audio3.Logger2;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class WorkerTask implements Callable<Integer> {
    public final String tag = this.getClass().getName();
    public FutureTask<Integer> stopTask;
    public int state;
    public boolean paused;
    /**
     * Pairs two workers; each side clears it after its one wait or notify.
     */
    public Object syncLock;
    public WorkerTask syncOwner;
    public boolean syncWaiting;

    public final boolean isPaused() {
        return 1 == state;
    }

    /**
     * Also true while paused; only state 2 counts as stopped.
     */
    public final boolean isPlaying() {
        return !isStopped();
    }

    public final boolean isStopped() {
        return 2 == state;
    }

    public abstract void wakeWorker();

    public void requestPause() {
        paused = true;
    }

    public void clearPauseFlag() {
        paused = false;
    }

    public void requestResume() {
        paused = false;
    }

    public final void pause2() {
        Logger2.logDebug(tag, "pause() called");
        state = 1;
        wakeWorker();
    }

    public int prepare2() {
        Logger2.logDebug(tag, "prepare() called");
        return 0;
    }

    public void release2() {
        Logger2.logDebug(tag, "release() called");
    }

    public void reset2() {
        Logger2.logDebug(tag, "reset() called");
    }

    public void onStopped() {

    }

    public final void stop3() {
        Logger2.logDebug(tag, "stop() called");
        state = 2;
        wakeWorker();
        if (stopTask != null) {
            try {
                // On timeout, cancel(true) interrupts the task. Other exceptions are only logged,
                // and onStopped runs in every case.
                stopTask.get(100L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException timeoutException) {
                stopTask.cancel(true);
                Logger2.logError(tag, "TimeoutException: " + timeoutException.getMessage());
            } catch (Exception ex) {
                Logger2.logError(tag, "Exception: " + ex.getMessage());
            }
        }
        onStopped();
    }
}
