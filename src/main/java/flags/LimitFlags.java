package flags;

/**
 * The limit flag's current value; no setting sets it here, so it reads 0.
 */
public final class LimitFlags {
    public static final LimitFlags INSTANCE = new LimitFlags();

    private final Long value = 0L;

    private LimitFlags() {
    }

    public Long get() {
        return value;
    }
}
