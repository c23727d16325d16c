package app.ads;

/** Waits on rotationMonitor for the next rotation reading. */
public class RotationConsumer implements RotationCallback {
    public final Object rotationMonitor = new Object();
}
