/*
 * Factory behind the lazy date format in ApplyLinkMicAdapter; each call returns a new time-only
 * formatter in the default locale's short style, since 3 is DateFormat.SHORT.
 */
package app.live;

import java.text.DateFormat;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TimeFormatProvider extends Lambda implements Function0 {
    public static final TimeFormatProvider INSTANCE = new TimeFormatProvider();

    public TimeFormatProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return DateFormat.getTimeInstance(3);
    }
}
