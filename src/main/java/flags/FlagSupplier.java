package flags;

/**
 * Supplies a measurement flag as it is read at the moment of the call; no setting sets it here, so
 * its value reads 0.
 */
public final class FlagSupplier {
    public static final FlagSupplier instance = new FlagSupplier();

    private final Flag flag = new Flag();

    private FlagSupplier() {
    }

    public Flag get() {
        return flag;
    }

    /** One flag; value() gives its current value. */
    public static final class Flag {
        public Object value() {
            return 0L;
        }
    }
}
