package app.ads;

/** A video ad's playback target: its listener, its controller and whether the start was told. */
public class StateTarget {
    public final Object lock = new Object();
    public boolean hasNotified;
    public VideoLifecycleListener listener;
    public VideoController videoController;
}
