package app.ads;

/** Base of the ads SDK's listener interfaces. */
public interface BaseListener {
}
