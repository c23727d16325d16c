/*
 * Media container parser contract: sniff checks the format, init binds output, read consumes
 * input, seek repositions.
 */
package app.ads;

import java.io.IOException;

public interface Extractor {

    int read(ExtractorInput input, SeekPositionHolder seekPosition) throws IOException, InterruptedException;

    boolean sniff(ExtractorInput input) throws IOException, InterruptedException;

    void seek(long position, long timeUs);

    void init(ExtractorOutput output);
}
