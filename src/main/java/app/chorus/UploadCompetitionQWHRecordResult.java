/*
 * Immutable result of uploading a competition record, holding a record id, time, song name and
 * song class as strings under the JSON keys recordId, time, songName and songClass. equals,
 * hashCode and toString each cover all four fields.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class UploadCompetitionQWHRecordResult implements Serializable {
  @SerializedName(value = "recordId")
  private final String recordId;

  /**
   * The Java names differ from the JSON keys: "time" fills recordTime and "songName" fills
   * lorvaRoName.
   */
  @SerializedName(value = "time")
  private final String recordTime;

  @SerializedName(value = "songName")
  private final String lorvaRoName;

  @SerializedName(value = "songClass")
  private final String songClass;

  /**
   * Arguments are stored with no null checks; recordId must be non-null for hashCode to succeed,
   * while the other three may be null.
   */
  public UploadCompetitionQWHRecordResult(String recordId, String recordTime,
      String lorvaRoName, String songClass) {
    this.recordId=recordId;
    this.recordTime=recordTime;
    this.lorvaRoName=lorvaRoName;
    this.songClass=songClass;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof UploadCompetitionQWHRecordResult)) {
      return false;
    }

    // Two results are equal only when all four fields match, and a null in the same field on both
    // sides counts as a match.
    UploadCompetitionQWHRecordResult rhs = (UploadCompetitionQWHRecordResult) o;
    if (!Intrinsics.areEqual(this.recordId, rhs.recordId)) {
      return false;
    }

    if (!Intrinsics.areEqual(this.recordTime, rhs.recordTime)) {
      return false;
    }

    if (!Intrinsics.areEqual(this.lorvaRoName, rhs.lorvaRoName)) {
      return false;
    }

    if (!Intrinsics.areEqual(this.songClass, rhs.songClass)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // A null optional field adds 0. For example, with recordTime, lorvaRoName and songClass all
    // null, the hash is recordId.hashCode() * 29791, which is 31 cubed.
    int result = this.recordId.hashCode();
    result = result * 31 + (this.recordTime == null ? 0 : this.recordTime.hashCode());
    result = result * 31 + (this.lorvaRoName == null ? 0 : this.lorvaRoName.hashCode());
    result = result * 31 + (this.songClass == null ? 0 : this.songClass.hashCode());
    return result;
  }

  /**
   * The text shows the Java field names lorvaRoName and recordTime, not the JSON keys songName and
   * time.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("UploadCompetitionQWHRecordResult(recordId=");
    sb.append(this.recordId);
    sb.append(", recordTime=");
    sb.append(this.recordTime);
    sb.append(", lorvaRoName=");
    sb.append(this.lorvaRoName);
    sb.append(", songClass=");
    sb.append(this.songClass);
    sb.append(')');
    return sb.toString();
  }
}
