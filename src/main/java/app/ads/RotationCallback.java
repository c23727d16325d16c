package app.ads;

/** Told of each new rotation reading. */
public interface RotationCallback {
}
