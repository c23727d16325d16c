package app.ads;

/** A result handed to ResultCallback / ResultCallback2. */
public interface CallbackResult {
}
