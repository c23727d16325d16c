/*
 * Holds three untyped values, filled in one of two layouts depending on which constructor was
 * used.
 */
package app.ads;

import app.audio2.ShareApiClient;
import app.params.SourceParams;
import app.source.SourceFactory;

public class RequestHolder {

    public final Object source;

    public final Object params;

    public final Object wrapper;

    public RequestHolder(SourceFactory source, SourceParams params) {
        this.source = source;
        this.params = params;
        this.wrapper = new ShareApiClient(source.create(params.key));
    }

    public RequestHolder(RequestRecord params, Long wrapper, String source) {
        // In this layout the Long goes into source, the String into params and the record into
        // wrapper.
        this.source = wrapper;
        this.params = source;
        this.wrapper = params;
    }
}
