package app.flags;

import java.util.function.Supplier;

/**
 * The screen-support flag ScreenSupport supplies. No flag service sends a value, so it stays off.
 */
public final class ScreenSupportFlag {
    public static final ScreenSupportFlag INSTANCE = new ScreenSupportFlag();

    public final Supplier<Object> value = () -> Boolean.FALSE;

    public Supplier<Object> current() {
        return value;
    }
}
