/*
 * RxJava Action that, when run, tells the captured AudioPlayerController to release its recorder.
 */
package app.audio3;

import io.reactivex.functions.Action;

public class ControllerRunnable implements Action {
    public final AudioPlayerController controller;

    public ControllerRunnable(AudioPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.releaseRecorder();
    }
}
