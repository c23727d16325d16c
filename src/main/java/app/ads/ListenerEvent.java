package app.ads;

/** An event handed to each registered ad listener. */
public interface ListenerEvent {
    void dispatch(Object listener);
}
