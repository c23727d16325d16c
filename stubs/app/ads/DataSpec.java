package app.ads;

import android.net.Uri;

/**
 * Stands in for the media player's data range (the ads SDK's bundled media player, not served):
 * a uri, an optional request body, the range's start in the whole stream and in the source, and
 * its length (-1 unbounded).
 */
public final class DataSpec {
    public final Uri uri;
    public final byte[] postBody;
    public final long absoluteStreamPosition;
    public final long position;
    public final long length;

    public DataSpec(Uri uri, byte[] postBody, long absoluteStreamPosition, long position, long length) {
        this.uri = uri;
        this.postBody = postBody;
        this.absoluteStreamPosition = absoluteStreamPosition;
        this.position = position;
        this.length = length;
    }
}
