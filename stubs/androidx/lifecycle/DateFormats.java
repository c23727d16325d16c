package androidx.lifecycle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The app's date helpers in this package (not the lifecycle library's): format(pattern, date)
 * and formatMillis(pattern, millis) format, parseMillis(pattern, text) parses to millis (0 when
 * the text does not parse), messageTime(time, now, withTime) gives the time a chat list shows for
 * a message sent at time when it is now: the clock time on the same day, else the date (with the
 * clock time when withTime), both in the "yyyy-MM-dd HH:mm:ss" form of the messages.
 */
public final class DateFormats {
    private static final String MESSAGE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateFormats() {
    }

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatMillis(String pattern, long millis) {
        return format(pattern, new Date(millis));
    }

    public static long parseMillis(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    public static String messageTime(String time, String now, boolean withTime) {
        if (time == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(MESSAGE_PATTERN, Locale.getDefault());
        Calendar at = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        try {
            at.setTime(format.parse(time));
            today.setTime(format.parse(now));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
        if (at.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && at.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return format("HH:mm", at.getTime());
        }
        return format(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", at.getTime());
    }
}
