package app.ads;

import android.net.Uri;

import java.io.IOException;

/**
 * Stands in for the media player's data source (the ads SDK's bundled media player, not served):
 * the members SplitDataSource implements and calls.
 */
public interface DataSource {
    /** Opens the range; the number of bytes it holds, or -1 when unknown. */
    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    Uri getUri();

    void close() throws IOException;
}
