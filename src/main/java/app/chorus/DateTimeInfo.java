/*
 * A date-time split into separate numeric parts, decoded from JSON keys such as "year", "month",
 * "hours" and "minutes". toString joins the parts as year-month-day hour:minute:second.
 */
package app.chorus;

import java.io.Serializable;
import java.util.Locale;
import com.google.gson.annotations.SerializedName;

public class DateTimeInfo implements Serializable {
  @SerializedName("year")
  public int year;
  @SerializedName("month")
  public int month;
  @SerializedName("day")
  public int day;
  @SerializedName("time")
  public long timeMillis;
  @SerializedName("seconds")
  public int second;
  @SerializedName("minutes")
  public int minute;
  @SerializedName("hours")
  public int hourOfDay;
  @SerializedName("date")
  public int dayOfMonth;
  @SerializedName("timezoneOffset")
  public int timezoneOffset;
  @SerializedName("nanos")
  public int nanoOfSecond;

  @Override
  public String toString() {
    // The %2d width pads with spaces, not zeros, so month 3 prints as " 3". The day shown is
    // dayOfMonth from key "date", not the day field, and timeMillis, timezoneOffset and
    // nanoOfSecond are not printed.
    return String.format(Locale.getDefault(), "%4d-%2d-%2d %2d:%2d:%2d", year, month, dayOfMonth, hourOfDay, minute, second);
  }
}
