package app.ads;

/** An ad's message queue; its state records a click. */
public class MessageQueue {
    public final AdState state = new AdState();
}
