package app.ads;

/** A signal that a SignalListener receives. */
public interface SignalData {
}
