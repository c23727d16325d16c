package app.flags;

import java.util.function.Supplier;

/**
 * The flag audio.AppUtils supplies. No flag service sends a value, so it stays off.
 */
public final class AppUtilsFlag {
    public static final AppUtilsFlag INSTANCE = new AppUtilsFlag();

    public final Supplier<Object> value = () -> Boolean.FALSE;

    public Supplier<Object> current() {
        return value;
    }
}
