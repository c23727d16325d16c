package app.ads;

/** Told of the ads SDK's initialization status. */
public interface StatusCallback {
}
