package app.chorus;

import java.io.Serializable;
import java.util.Locale;
import kj.c_2;

/**
 * Date fields as the server sends them; toString pads each field with spaces rather than zeros.
 */
public class DateTimeInfo implements Serializable {
  @c_2("year")
  public int year;
  @c_2("month")
  public int month;
  @c_2("day")
  public int day;
  @c_2("time")
  public long timeMillis;
  @c_2("seconds")
  public int second;
  @c_2("minutes")
  public int minute;
  @c_2("hours")
  public int hourOfDay;
  @c_2("date")
  public int dayOfMonth;
  @c_2("timezoneOffset")
  public int timezoneOffset;
  @c_2("nanos")
  public int nanoOfSecond;

  @Override
  public String toString() {
    return String.format(Locale.getDefault(), "%4d-%2d-%2d %2d:%2d:%2d", year, month, day, hourOfDay, minute, second);
  }
}
