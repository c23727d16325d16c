package app.flags;

import java.util.function.Supplier;

/**
 * The flag a supplier reads (ScreenSupport, audio.AppUtils). No flag service sends a value, so it
 * stays off.
 */
public final class OffFlag {
    public static final OffFlag INSTANCE = new OffFlag();

    public final Supplier<Object> value = () -> Boolean.FALSE;

    public Supplier<Object> current() {
        return value;
    }
}
