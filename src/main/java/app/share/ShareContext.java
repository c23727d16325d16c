package app.share;

/**
 * A share source that a ShareApiClient can be built over (the ads' request holder makes one from
 * its key). The client only holds it; its requests go through the NetworkManager form.
 */
public interface ShareContext {
}
