/*
 * Describes one download by a fixed url, file name and suffix, plus mutable fields for the byte
 * count, duration, save path and an untyped extra object. Equality and hashing rest only on the
 * three fixed strings, while toString renders every field except extra as one dash-joined line.
 */
package app.chorus;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadTask2{
  public final String url;

  public final String fileName;

  public long bytesDownloaded;

  public long durationMillis;

  public Object extra;

  public String savePath;

  public String fileSuffix;

  public DownloadTask2(String url, String fileName, String fileSuffix) {
    this.url=url;
    this.fileName=fileName;
    this.fileSuffix=fileSuffix;
    // savePath starts empty rather than null, and toString also turns a null savePath back into
    // "".
    this.savePath="";
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof DownloadTask2)) {
      return false;
    }

    // Only url, fileName and fileSuffix are compared, so the mutable fields can change without
    // altering equality or hash.
    DownloadTask2 rhs = (DownloadTask2) o;
    if (!Intrinsics.areEqual(this.url, rhs.url)) {
      return false;
    }

    if (!Intrinsics.areEqual(this.fileName, rhs.fileName)) {
      return false;
    }

    if (!Intrinsics.areEqual(this.fileSuffix, rhs.fileSuffix)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // url and fileSuffix are hashed without null checks, so a null in either throws here; only
    // fileName may be null.
    int result = this.url.hashCode();
    result = result * 31 + (this.fileName == null ? 0 : this.fileName.hashCode());
    result = result * 31 + this.fileSuffix.hashCode();
    return result;
  }

  /**
   * Seconds come from integer division, so 65500 ms with suffix "mp3" and 2048 bytes starts the
   * text as "mp3-2048-65-". The normalized savePath is written back to the field before being
   * used.
   */
  @Override
  public String toString() {
    long seconds=this.durationMillis /1000;
    this.savePath=(this.savePath == null ? "" : this.savePath);
    return this.fileSuffix + "-" + this.bytesDownloaded + "-" + seconds + "-" + this.savePath + "-" + this.fileName + "-" + this.url;
  }
}
