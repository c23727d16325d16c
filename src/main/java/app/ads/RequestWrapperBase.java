package app.ads;

/** Wraps an ads request (none for an empty wrapper). */
public abstract class RequestWrapperBase {
    public final Request request;

    public RequestWrapperBase() {
        this(null);
    }

    public RequestWrapperBase(Request request) {
        this.request = request;
    }
}
