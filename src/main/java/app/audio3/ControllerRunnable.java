package app.audio3;

public class ControllerRunnable implements uo.a_2 {
    public final AudioPlayerController controller;

    public ControllerRunnable(AudioPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.releaseRecorder();
    }
}
