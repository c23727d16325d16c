package app.ads;

/** Listens to ad events. */
public interface AdEventListener {
}
