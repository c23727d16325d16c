/*
 * Serves one byte range from two sources split at a fixed offset: primarySource supplies bytes
 * before splitPosition and secondarySource supplies bytes from it onward. open cuts the request
 * into up to two sub-ranges and opens each source on its part. read tracks the absolute position
 * and moves on to the secondary source at the split, within a single call if needed.
 */
package app.ads;

import android.net.Uri;

import java.io.IOException;

public final class SplitDataSource implements DataSource {
  public final DataSource primarySource;
  public final long splitPosition;
  public final DataSource secondarySource;
  public Uri uri;
  public long position;
  private boolean secondaryOpened;

  @Override
  public final Uri getUri() {
    return uri;
  }

  /**
   * Argument primarySource is used for positions below the split position, and secondarySource is used for positions at
   * or above it.
   */
  public SplitDataSource(DataSource primarySource, int splitPosition, DataSource secondarySource) {
    this.primarySource = primarySource;
    this.splitPosition = splitPosition;
    this.secondarySource = secondarySource;
  }

  @Override
  public final long open(DataSpec dataSpec) throws IOException {
    uri = dataSpec.uri;

    DataSpec firstSrcSpec = null;
    // With splitPosition 100, a request at 80 for 50 bytes gives the primary source 80 for min(50,
    // 20) = 20 bytes. An unknown length (-1) also gives it the 20 bytes up to the split.
    if (dataSpec.position < splitPosition) {
      long firstSrcLength = dataSpec.length != -1
        ? Math.min(dataSpec.length, splitPosition - dataSpec.position)
        : splitPosition - dataSpec.position;
      firstSrcSpec = new DataSpec(dataSpec.uri, null,
        dataSpec.position,
        dataSpec.position,
        firstSrcLength);
    }

    DataSpec secondSrcSpec = null;
    // In the same example, 80 + 50 = 130 passes 100, so the secondary source opens at 100 for
    // min(50, 30) = 30 bytes. A range ending at or before the split opens no secondary source.
    if (dataSpec.length == -1 || dataSpec.position + dataSpec.length > splitPosition) {
      long secondSrcPosition = Math.max(splitPosition, dataSpec.position);

      long secondSrcLength = dataSpec.length != -1
        ? Math.min(dataSpec.length, dataSpec.position + dataSpec.length - splitPosition)
        : -1;
      secondSrcSpec = new DataSpec(dataSpec.uri, null,
        secondSrcPosition,
        secondSrcPosition,
        secondSrcLength);
    }

    long firstSrcResult = firstSrcSpec != null ? primarySource.open(firstSrcSpec) : 0;
    long secondSrcResult = secondSrcSpec != null ? secondarySource.open(secondSrcSpec) : 0;
    secondaryOpened = secondSrcSpec != null;

    // Save position so reads can happen in their correct source.
    position = dataSpec.position;

    // An unknown secondary length makes the total unknown; otherwise the lengths add, for example
    // 20 + 30 = 50.
    return (secondSrcResult == -1) ? -1L : firstSrcResult + secondSrcResult;
  }

  @Override
  public final int read(byte[] buffer, int offset, int length) throws IOException {
    int bytesRead = 0;
    if (position < splitPosition) {
      // Reads stop at the split. With position 95 and length 10, only 5 bytes are asked of the
      // primary source.
      int bytesToRead = (int)Math.min(length, splitPosition - position);
      int firstSrcResult = primarySource.read(buffer, offset, bytesToRead);
      bytesRead += firstSrcResult;
      position += firstSrcResult;
    }
    if (position >= splitPosition) {
      if (!secondaryOpened) {
        // With no secondary source opened, the split counts as end of input.
        return bytesRead > 0 ? bytesRead : -1;
      }
      int secondSrcResult = secondarySource.read(buffer, offset + bytesRead, length - bytesRead);
      bytesRead += secondSrcResult;
      position += secondSrcResult;
    }
    return bytesRead;
  }

  @Override
  public final void close() throws IOException {
    primarySource.close();
    secondarySource.close();
  }
}
